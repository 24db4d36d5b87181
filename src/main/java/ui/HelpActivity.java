package ui;

import android.os.Bundle;

import ixvevik.UserSave;

/** 使用帮助: the help page (AllUrLl.help), which UserSave shows for the path "NewMember". */
public class HelpActivity extends UserSave {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "NewMember");
        super.onCreate(savedInstanceState);
    }
}
