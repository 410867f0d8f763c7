package app.dravetec.android.ui.activities

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.dravetec.android.R

import com.airbnb.lottie.LottieAnimationView

class EmptyActivity : AppCompatActivity() {

    lateinit var animView: LottieAnimationView
    lateinit var txtInit: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_empty)
        animView = findViewById(R.id.animation_view)
        txtInit = findViewById(R.id.txt_initializing)
        animView.repeatCount = 0
        animView.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                txtInit.visibility = View.INVISIBLE
                startActivity(Intent(this@EmptyActivity, HomeActivity::class.java))
                finish()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        animView.playAnimation()
    }
}
