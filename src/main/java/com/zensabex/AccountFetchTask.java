/*
 * Runs on the worker thread started by RemoteConfigManager.fetchTotalMoney: it posts the stored
 * user id to the balance URL and parses the reply into the manager's shared status, amount and
 * currency fields. It then hands the outcome over by posting either the failure or the amount
 * notifier to the manager's handler. The notifiers read status and amount back from the manager,
 * so those fields are written before each post.
 */
package com.zensabex;

import android.content.Context;

class AccountFetchTask implements Runnable {
	
	final Context context;
	final RemoteConfigManager manager;
	
	AccountFetchTask(RemoteConfigManager mgr, Context ctx) {
		this.manager = mgr;
		this.context = ctx;
	}
	
	@Override
	public void run() {
		String uid = manager.getStoredId(context);
		String accountUrl = ApiUrls.balanceUrl;
		String result = HttpSender.post(accountUrl, uid);
	    // An empty or blank reply counts as failure, and the raw reply is kept as status for the
	    // listener.
	    if (result == null || result.trim().equals("")) {
	    	manager.status = result;
	        manager.handler.post(manager.failureNotifier);
	    } else {
	      // Only a status of "1" counts as success; anything else, including the "-1" returned for
	      // a reply without braces, goes to the failure notifier.
	      manager.status = manager.getJsonStringOrDefault(result, "status");
	      if (manager.status == null) {
	    	  manager.status = result;
	    	  manager.handler.post(manager.failureNotifier);
	      } else if (manager.status.equals("1")) {
	        String accountBalance = manager.getJsonString(result, "user_account");
	        String currencyName = manager.getJsonString(result, "currency_name");
	        String cash = manager.getJsonString(result, "display");
	        // A display value of "1" stores true and "0" stores false under isSkipMoneyKey; any
	        // other value leaves the stored preference unchanged.
	        if (cash != null) {
	        	if (cash.equals("1")) {
	        		Prefs.putValue(context, AppConstants.isSkipMoneyKey, "true");
	        	} else if (cash.equals("0")) {
	        		Prefs.putValue(context, AppConstants.isSkipMoneyKey, "false");
	        	}
        	}
	        // A missing user_account key makes getJsonString return an empty string, which is
	        // reported as failure before any parsing.
	        if ("".equals(accountBalance)) {
	        	manager.handler.post(manager.failureNotifier);
	          return;
	        }
	        long balance = Long.parseLong(accountBalance);

	        // A negative balance counts as failure; zero and above are stored through
	        // storeAmountAndCurrency before the amount notifier is posted.
	        if (balance >= 0L) {
	          manager.storeAmountAndCurrency(balance, currencyName);
	          manager.handler.post(manager.amountNotifier);
	        } else {
	      	  manager.handler.post(manager.failureNotifier);
	        }
	      } else {
	    	  manager.handler.post(manager.failureNotifier);
	      }
	    }
	}
	
}
