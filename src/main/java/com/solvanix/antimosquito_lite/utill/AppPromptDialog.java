/*
 * Shows a full-screen translucent dialog with an icon, a title, a text field and OK and cancel
 * buttons, and passes the typed text to listeners the caller supplies. Builder stores settings in
 * PromptParams. Its create() copies them onto a new dialog through the dialog's own setters, and
 * show() does the same and then displays the dialog. The layout is inflated in the constructor and
 * every findViewById goes to that root, so the setters work before onCreate attaches the view.
 * Both buttons go through onClick, which hands the field's current text to a listener along with
 * the button constant.
 */
package com.solvanix.antimosquito_lite.utill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvanix.antimosquito_lite.R;

public class AppPromptDialog extends Dialog implements View.OnClickListener{

	/**
	 * Inflated once in the constructor; all view lookups and setContentView use this same tree.
	 */
	private View mRoot;
	
    private OnClickListener mNegativeBtnClickListener;
    private OnClickListener mPositiveBtnClickListener;
	
	public AppPromptDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		initViews();
	}
	
	/**
	 * Looks up views in mRoot instead of the window content, so lookups work before onCreate has
	 * run. mRoot must be assigned before the first call.
	 */
	@Override
	public View findViewById(int id) {
		return mRoot.findViewById(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(mRoot);
		
	}
	
	private void initViews(){
		
		// Inflated with no parent, so the layout's root layout parameters are not applied until
		// setContentView attaches it.
		mRoot = LayoutInflater.from(getContext()).inflate(R.layout.prompt_dialog, null);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		
	}
	
	public void setIcon(int resID) {
		// A resource id of 0 hides the icon. Builder's default is also 0, so a dialog built
		// without setIcon has no icon. A nonzero id is applied as the background, not as the
		// image.
		if(resID == 0) findViewById(R.id.icon).setVisibility(View.GONE);
		else findViewById(R.id.icon).setBackgroundResource(resID);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// A null title hides the title view. Builder leaves the title null unless setTitle is
		// called.
		if(title == null) findViewById(R.id.title).setVisibility(View.GONE);
		else ((TextView)findViewById(R.id.title)).setText(title);
	}
	
	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getText(titleId));
	}
	
	public void setEditTextHint(CharSequence hint) {
		// A null hint falls back to a fixed English prompt instead of leaving the field without a
		// hint.
		if(hint == null) ((EditText)findViewById(R.id.edittext)).setHint("Enter Text Here...");
		else ((EditText)findViewById(R.id.edittext)).setHint(hint);
	}
	
	
	public void setPositiveButton(CharSequence text,
            final OnClickListener listener) {
		// A null text keeps the button label from the layout. The listener is stored even when it
		// is null.
		if(text != null) ((TextView)findViewById(R.id.ok)).setText(text);
		mPositiveBtnClickListener = listener;
	}
	
	
	public void setNegativeButton(CharSequence text,
            final OnClickListener listener) {
		if(text != null) ((TextView)findViewById(R.id.cancel)).setText(text);
		mNegativeBtnClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Reads the field before the switch so that either listener gets the text as typed at the
		// moment of the tap.
		Editable et = ((EditText)findViewById(R.id.edittext)).getText();
		switch (v.getId()) {
		case R.id.cancel:
			// With no negative listener the cancel button simply dismisses. With one, the listener
			// decides whether the dialog closes.
			if(mNegativeBtnClickListener == null) dismiss();
			else mNegativeBtnClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE, et.toString());
			break;

		case R.id.ok:
			// The dialog does not dismiss itself here, so the positive listener has to close it if
			// that is wanted.
			mPositiveBtnClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE, et.toString());
			break;
			
		default:
			break;
		}
		
	}
	
	public interface OnClickListener{
		void onClick(DialogInterface dialog, int which, String text);
	}
	
	/**
	 * Plain holder for Builder's settings until create() runs. Unset fields keep Java defaults:
	 * null texts and listeners, icon 0 and cancelable false.
	 */
	public static class PromptParams{
		
		private CharSequence title;
		private CharSequence hint;
		private int iconResID;
		
		private CharSequence negativeButtonText;
		private CharSequence positiveButtonText;
		private OnClickListener negativeButtonClickListner;
		private OnClickListener positiveButtonClickListner;
		
		/**
		 * Defaults to false, so a built dialog is not cancelable unless
		 * Builder.setCancelable(true) is called.
		 */
		private boolean cancelable;
		
		public CharSequence getPositiveButtonText() {
			return positiveButtonText;
		}
		public void setPositiveButtonText(CharSequence positiveButtonText) {
			this.positiveButtonText = positiveButtonText;
		}
		public OnClickListener getPositiveButtonClickListner() {
			return positiveButtonClickListner;
		}
		public void setPositiveButtonClickListner(OnClickListener positiveButtonClickListner) {
			this.positiveButtonClickListner = positiveButtonClickListner;
		}
		public CharSequence getNegativeButtonText() {
			return negativeButtonText;
		}
		public void setNegativeButtonText(CharSequence negativeButtonText) {
			this.negativeButtonText = negativeButtonText;
		}
		public OnClickListener getNegativeButtonClickListner() {
			return negativeButtonClickListner;
		}
		public void setNegativeButtonClickListner(OnClickListener negativeButtonClickListner) {
			this.negativeButtonClickListner = negativeButtonClickListner;
		}
		public int getIconResID() {
			return iconResID;
		}
		public void setIconResID(int iconResID) {
			this.iconResID = iconResID;
		}
		
		public CharSequence getEditTextHint() {
			return hint;
		}
		public void setEditTextHint(CharSequence hint) {
			this.hint = hint;
		}
		public CharSequence getTitle() {
			return title;
		}
		public void setTitle(CharSequence title) {
			this.title = title;
		}
		
		public void setCancelable(boolean cancelable){
			this.cancelable = cancelable;
		}
		
		public boolean isCancelable(){
			return cancelable;
		}
	}
	
	/**
	 * Collects dialog settings against an Activity, whose getText resolves the int resource
	 * overloads right away, not at create() time.
	 */
	public static class Builder{
		
		private PromptParams params;
		private Activity mActivity;
		
		public Builder(Activity activity){
			params = new PromptParams();
			this.mActivity = activity;
		}
		
		public Builder setTitle(CharSequence title){
			params.setTitle(title);
			return this;
		}
		
		public Builder setTitle(int title){
			return setTitle(mActivity.getText(title));
		}
		
		public Builder setEditTextHint(int hint){
			return setEditTextHint(mActivity.getText(hint));
		}
		
		public Builder setEditTextHint(CharSequence hint){
			params.setEditTextHint(hint);
			return this;
		}
		
		public Builder setIcon(int resID){
			params.setIconResID(resID);
			return this;
		}
		
		public Builder setPositiveButton(int textId,
                final OnClickListener listener) {
			return setPositiveButton(mActivity.getText(textId), listener);
		}
		
		public Builder setPositiveButton(CharSequence text,
                final OnClickListener listener) {
			params.setPositiveButtonText(text);
			params.setPositiveButtonClickListner(listener);
			return this;
		}
		
		/**
		 * Leaves the button text null, so the dialog keeps the OK label from the layout.
		 */
		public Builder setPositiveButton(final OnClickListener listener) {
			params.setPositiveButtonClickListner(listener);
			return this;
		}
		
		public Builder setNegativeButton(int textId,
                final OnClickListener listener) {
			return setNegativeButton(mActivity.getText(textId), listener);
		}
		
		public Builder setNegativeButton(CharSequence text,
                final OnClickListener listener) {
			params.setNegativeButtonText(text);
			params.setNegativeButtonClickListner(listener);
			return this;
		}
		
		public Builder setNegativeButtonText(int textResId){
			return setNegativeButtonText(mActivity.getText(textResId));
		}
		
		/**
		 * Sets only the label. The negative listener stays as before, and a null listener means
		 * cancel just dismisses.
		 */
		public Builder setNegativeButtonText(CharSequence text){
			params.setNegativeButtonText(text);
			return this;
		}
		
		public Builder setCancelable(boolean cancelable){
			params.setCancelable(cancelable);
			return this;
		}
		
		/**
		 * Each call builds a new dialog from the current settings. Texts left null take the
		 * fallbacks in the dialog's setters: hidden title, default hint, layout button labels.
		 */
		public AppPromptDialog create(){
			AppPromptDialog pd = new AppPromptDialog(mActivity);
			
			pd.setCancelable(params.isCancelable());
			pd.setTitle(params.getTitle());
			pd.setEditTextHint(params.getEditTextHint());
			pd.setIcon(params.getIconResID());
			
			pd.setPositiveButton(params.getPositiveButtonText(), params.getPositiveButtonClickListner());
			pd.setNegativeButton(params.getNegativeButtonText(), params.getNegativeButtonClickListner());
			
			return pd;
		}
		
		public AppPromptDialog show(){
			AppPromptDialog pd = create();
			pd.show();
			return pd;
		}
		
	}
	
}
