/*
 * Plays a locally stored collocation video whose file name comes from the "FILE_NAME" extra, with
 * standard media controls. It looks in the "movies" folder of the season recorded in the
 * "seasonNo" preference, and shows a toast naming the file if it is absent.
 */
package com.mibedor.operate.activity.collocation;

import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.utils.collocation.FileUtils;

import java.io.File;

public class CollocationVideoActivity extends CollocationBaseActivity {
    private VideoView video1;
    MediaController mediaco;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_collocation_video);
        video1 = (VideoView) findViewById(R.id.video1);
        mediaco = new MediaController(this);
        String filename =  getIntent().getStringExtra("FILE_NAME");
        String seasonNo=PreferenceUtils.getPrefString(getApplicationContext(), "seasonNo","");
        // The path is the cache root, the season number, "movies" and the file name joined in
        // order. For example, season "S1" and "a.mp4" give the root followed by "S1/movies/a.mp4".
        File file=new File(FileUtils.getDaPeiRootCacheDir()+seasonNo+File.separator+"movies"+File.separator+filename);
      if(file.exists()){
          video1.setVideoPath(file.getAbsolutePath());
          video1.setMediaController(mediaco);
          // Links both ways, so the controller's buttons drive this VideoView and the view shows
          // the controller when touched.
          mediaco.setMediaPlayer(video1);
          video1.requestFocus();
          video1.start();
      }else{
          ToastUtil.toasts(getApplicationContext(),filename+"视频文件不存在!!!");
      }
    }
}
