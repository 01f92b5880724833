/*
 * Binds the connect-modification contract to BasePresenter and adds no members of its own.
 */
package com.pelbero.obsbot.start.presenter;

import com.pelbero.obsbot.start.contract.IModifyConnectContract;

import presenter.BasePresenter;

public class ModifyConnectPresenter extends BasePresenter<IModifyConnectContract.View>implements IModifyConnectContract.Presenter {
}
