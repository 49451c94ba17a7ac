/*
 * Adapts a Function0 callback: invoke runs the wrapped callback once and returns the Unit
 * singleton, so it fits where a Unit-returning function is expected.
 */
package com.oh.app.main.home.bee.view;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.Unit;

public final class ClickCallback extends LambdaBase implements Function0<Unit> {

  public final Function0<Unit> callback;

  public ClickCallback(Function0<Unit> function0) {
    super(0);
    this.callback = function0;
  }

  @Override
  public Unit invoke() {
    this.callback.invoke();
    return Unit.INSTANCE;
  }
}
