/*
 * Connects each view of the login and register layout to a field on the activity and sends its
 * clicks back to the activity. bind looks up each id in source through the Finder and casts the
 * view into the matching field on target. For ids that take clicks, it attaches a listener that
 * passes the view to target.onViewClicked. The photo grid instead gets an item long-click listener
 * that passes to target.onItemLongClick. unbind sets the same fields back to null, so bind must
 * run before the activity reads any of them.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

/**
 * T is bounded by LoginActivity so the binder can write the activity's non-private fields and call
 * its handlers directly; the same binder also serves any subclass.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each block reads it right after its own find
    // and before the next overwrite, so a listener must be attached before the next
    // findRequiredView call.
    View view;
    // findRequiredView fails the whole bind when the id is absent from source and uses the quoted
    // description in its error. Every id here is required, so a layout that drops any of them
    // breaks binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.edit_login_phone, "field 'editLoginPhone' and method 'onViewClicked'");
    target.editLoginPhone = finder.castView(view, R.id.edit_login_phone, "field 'editLoginPhone'");
    // ButterKnife's debouncing listener ignores a click that comes straight after one it just
    // handled. A quick double tap on a field or button therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click id goes to the same onViewClicked, which tells them apart by view.getId(). A
        // new clickable id needs a matching case there, or it falls into the default branch and
        // does nothing.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_login_pwd, "field 'editLoginPwd' and method 'onViewClicked'");
    target.editLoginPwd = finder.castView(view, R.id.edit_login_pwd, "field 'editLoginPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A description without "and method" means the view is only stored in a field. No listener is
    // set here, so taps on it do nothing unless the activity adds its own.
    view = finder.findRequiredView(source, R.id.edit_register_phone, "field 'editRegisterPhone'");
    target.editRegisterPhone = finder.castView(view, R.id.edit_register_phone, "field 'editRegisterPhone'");
    view = finder.findRequiredView(source, R.id.edit_register_name, "field 'editRegisterName'");
    target.editRegisterName = finder.castView(view, R.id.edit_register_name, "field 'editRegisterName'");
    view = finder.findRequiredView(source, R.id.edit_register_tel_phone, "field 'editRegisterTelPhone'");
    target.editRegisterTelPhone = finder.castView(view, R.id.edit_register_tel_phone, "field 'editRegisterTelPhone'");
    view = finder.findRequiredView(source, R.id.img_register_pwd_see, "field 'imgRegisterPwdSee'");
    target.imgRegisterPwdSee = finder.castView(view, R.id.img_register_pwd_see, "field 'imgRegisterPwdSee'");
    view = finder.findRequiredView(source, R.id.edit_register_pwd, "field 'editRegisterPwd'");
    target.editRegisterPwd = finder.castView(view, R.id.edit_register_pwd, "field 'editRegisterPwd'");
    view = finder.findRequiredView(source, R.id.img_register_pwd_new_see, "field 'imgRegisterPwdNewSee'");
    target.imgRegisterPwdNewSee = finder.castView(view, R.id.img_register_pwd_new_see, "field 'imgRegisterPwdNewSee'");
    view = finder.findRequiredView(source, R.id.edit_register_pwd_new, "field 'editRegisterPwdNew'");
    target.editRegisterPwdNew = finder.castView(view, R.id.edit_register_pwd_new, "field 'editRegisterPwdNew'");
    view = finder.findRequiredView(source, R.id.edit_register_text_photo, "field 'editRegisterTextPhoto' and method 'onViewClicked'");
    target.editRegisterTextPhoto = finder.castView(view, R.id.edit_register_text_photo, "field 'editRegisterTextPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to AdapterView because item long-click listeners belong to it. This listener is not
    // debounced, unlike the click listeners.
    view = finder.findRequiredView(source, R.id.gv_register_text_photo, "field 'gvRegisterTextPhoto' and method 'onItemLongClick'");
    target.gvRegisterTextPhoto = finder.castView(view, R.id.gv_register_text_photo, "field 'gvRegisterTextPhoto'");
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The activity's return value decides whether the long press is consumed: true when the
        // position held a photo, false otherwise.
        return target.onItemLongClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_register_addr, "field 'editRegisterAddr' and method 'onViewClicked'");
    target.editRegisterAddr = finder.castView(view, R.id.edit_register_addr, "field 'editRegisterAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_register_addr_detail, "field 'editRegisterAddrDetail'");
    target.editRegisterAddrDetail = finder.castView(view, R.id.edit_register_addr_detail, "field 'editRegisterAddrDetail'");
    // The checkbox is only stored; the register handler reads its checked state when the form is
    // submitted.
    view = finder.findRequiredView(source, R.id.cb_register, "field 'cbRegister'");
    target.cbRegister = finder.castView(view, R.id.cb_register, "field 'cbRegister'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_switch_register, "field 'llSwitchRegister' and method 'onViewClicked'");
    target.llSwitchRegister = finder.castView(view, R.id.ll_switch_register, "field 'llSwitchRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_pwd_see, "field 'imgLoginPwdSee'");
    target.imgLoginPwdSee = finder.castView(view, R.id.img_login_pwd_see, "field 'imgLoginPwdSee'");
    // llSwitchLogin is stored but has no listener of its own. The panel switch is driven by the
    // tv_switch_login and tv_switch_register handlers further down.
    view = finder.findRequiredView(source, R.id.ll_switch_login, "field 'llSwitchLogin'");
    target.llSwitchLogin = finder.castView(view, R.id.ll_switch_login, "field 'llSwitchLogin'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    // The three wheels are only stored here. The activity registers itself as their change
    // listener in initListener, which runs after bind.
    view = finder.findRequiredView(source, R.id.id_province, "field 'mViewProvince'");
    target.mViewProvince = finder.castView(view, R.id.id_province, "field 'mViewProvince'");
    view = finder.findRequiredView(source, R.id.id_city, "field 'mViewCity'");
    target.mViewCity = finder.castView(view, R.id.id_city, "field 'mViewCity'");
    view = finder.findRequiredView(source, R.id.id_district, "field 'mViewDistrict'");
    target.mViewDistrict = finder.castView(view, R.id.id_district, "field 'mViewDistrict'");
    // Ids bound only for a method get a listener but are not stored in a field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_switch_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_register_pwd_see, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_register_pwd_new_see, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_register_text_photo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_register_addr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cb_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login_pwd_see, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_cancel and tv_ok both go to onViewClicked, which either closes the address panel or first
    // writes the chosen address and then closes it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cb_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup in bind. Any id added to the layout must also be added here, or it gets neither
    // a field nor a listener.
    view = finder.findRequiredView(source, R.id.tv_forget_psd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editLoginPhone = null;
    target.editLoginPwd = null;
    target.btnLogin = null;
    target.editRegisterPhone = null;
    target.editRegisterName = null;
    target.editRegisterTelPhone = null;
    target.imgRegisterPwdSee = null;
    target.editRegisterPwd = null;
    target.imgRegisterPwdNewSee = null;
    target.editRegisterPwdNew = null;
    target.editRegisterTextPhoto = null;
    target.gvRegisterTextPhoto = null;
    target.editRegisterAddr = null;
    target.editRegisterAddrDetail = null;
    target.cbRegister = null;
    target.btnRegister = null;
    target.llSwitchRegister = null;
    target.imgLoginPwdSee = null;
    target.llSwitchLogin = null;
    target.llCity = null;
    target.mViewProvince = null;
    target.mViewCity = null;
    target.mViewDistrict = null;
  }
}
