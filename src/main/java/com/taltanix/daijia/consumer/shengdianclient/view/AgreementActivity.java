/*
 * A screen with no code of its own; all its behaviour comes from BaseActivity.
 */
package com.taltanix.daijia.consumer.shengdianclient.view;

public class AgreementActivity extends BaseActivity {
}
