/*
 * Displays a fixed help text: onCreate writes the HELP constant into the help_content view of the
 * inflated help layout.
 */
package net.selnedex.ZensaBex;

import android.os.Bundle;
import android.view.View;

import com.valrovia.framework.base.BackableActivity;

/**
 * Shows how to use the app, from the "more" tab or the first-run prompt.
 */
public class HelpActivity extends BackableActivity {

    /**
     * One paragraph per main tab, then a closing note; the blank lines between paragraphs come
     * from the \n\n pairs.
     */
    private static final String HELP = "商店：按关键词搜索主题，或点一个分类浏览，点主题看详情、下载并应用到QQ。\n\n"
            + "DIY：选择图片作为背景、启动图、侧边栏，用调色板或素材设置文字颜色，用文字生成图标，"
            + "选择气泡素材；完成后可直接应用到QQ，或保存为主题包。\n\n"
            + "管理：按类别查看手机里的主题和素材，可应用、分享给QQ好友或删除；也可查看收藏、我的上传，或上传主题。\n\n"
            + "更多：公告、说明、检查更新、清除QQ主题、官网和QQ交流群。\n\n"
            + "应用主题前请确认已安装QQ；部分功能（启动图）需要ROOT权限。";

    @Override
    protected View createContentView() {
        return inflateView(R$layout.help);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextHelper.selectView(R$id.help_content).setText(HELP);
    }
}
