package app.categories

import android.graphics.Path
import android.graphics.RectF
import j1.n0_2
import j1.w0_2

/** Oval of the given aspect ratio, centred and fitted into the available size. */
class CircleShape(private val aspectRatio: Float) : w0_2 {
    override fun a(
        size: Long,
        layoutDirection: t2.n_2,
        density: t2.c_2
    ): n0_2 {
        val w: Float
        val h: Float
        if (i1.f_2.d(size) / aspectRatio > i1.f_2.b(size)) {
            h = i1.f_2.b(size)
            w = aspectRatio * h
        } else {
            w = i1.f_2.d(size)
            h = w / aspectRatio
        }
        val path = eb.d_2.j()
        val x: Float = (i1.f_2.d(size) - w) / 2f
        val y: Float = (i1.f_2.b(size) - h) / 2f
        val right: Float = (i1.f_2.d(size) + w) / 2f
        val height: Float = (i1.f_2.b(size) + h) / 2f
        if (path.b == null) {
            path.b = RectF()
        }
        val rectF = path.b
        rectF!!.set(x, y, right, height)
        path.a.addOval(path.b!!, Path.Direction.CCW)
        return n0_2.a_2(path)
    }
}
