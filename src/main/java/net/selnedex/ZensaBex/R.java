package net.selnedex.ZensaBex;

public final class R {
}
