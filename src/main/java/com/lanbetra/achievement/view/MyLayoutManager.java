package com.lanbetra.achievement.view;

import android.graphics.Rect;
import android.support.v7.widget.dy;
import android.support.v7.widget.ea;
import android.support.v7.widget.eg;
import android.support.v7.widget.en;
import android.util.SparseArray;
import android.view.View;

public class MyLayoutManager extends dy {

    int maxScroll = 0; //最大滚动范围
    int scrollOffset = 0; //需要滚动的距离
    private SparseArray itemRects = new SparseArray(); //保存每个item的位置

    public MyLayoutManager() {
    }

    //见父类
    //no op
    @Override
    public ea a() {
        return null;
    }

    @Override
    public boolean f() {
        return true;
    }

    private void layoutVisibleItems(eg recycler, en state) {
        //RecyclerView初始化的尺寸为零,在这里不会做任何事情,一旦我们设置了mAdapter,RecyclerView会触发一次布局,
        //在其中再次调用此方法
        if (state.a()) {
            return;
        }

        Rect displayRect = new Rect(
                A(), B() + scrollOffset, y() - A()
                - C(), scrollOffset + z() - B() - D());

        Rect childRect = new Rect();

        //回收delete的View
        for (int i = 0; i < v(); i++) {
            View child = h(i);
            childRect.left = h(child);
            childRect.top = i(child);
            childRect.right = j(child);
            childRect.bottom = k(child);
            if (!Rect.intersects(displayRect, childRect)) {
                a(child, recycler);
            }
        }

        //重新显示需要出现在屏幕的子View
        for (int i = 0; i < F(); i++) {
            if (Rect.intersects(displayRect, (Rect) itemRects.get(i))) {
                View view = recycler.c(i);
                b(view);
                a(view, 0, 0);
                Rect rect = (Rect) itemRects.get(i);
                a(view, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
            }
        }
    }

    //见父类
    @Override
    public void c(eg recycler, en state) {
        //1. 没有任何item 或 正在预布局时，不做任何操作。
        if (F() == 0 || state.a()) {
            return;
        }
        //2. 分离所有已存在的item，这里仅仅是分离，而不是remove，因此不是销毁，所以 后面可以复用
        a(recycler);
        //3. 布局子View
        int childTop = 0;
        int itemCount = F();
        for (int j = 0; j < itemCount; j++) {
            View view = recycler.c(j);
            b(view);
            //Measure child view(必须要做这一步)
            a(view, 0, 0);
            int width = f(view);
            int height = g(view);
            Rect rect = (Rect) itemRects.get(j);
            if (rect == null) {
                rect = new Rect();
            }
            rect.set(0, childTop, width, childTop + height);
            itemRects.put(j, rect);
            //补上高度
            childTop += height;
        }
        //剩余空间不足的时候要调整此值
        int heightSpace = Math.max(childTop, z());
        //满屏的时候可滑动的最大值
        maxScroll = heightSpace - z() + D() + B();
        //4. 回收并显示child view
        layoutVisibleItems(recycler, state);
    }

    //每次滚动的时候，都要重新回收旧的view ，并显示新的view
    @Override
    public int b(int dx, eg recycler, en state) {
        a(recycler);
        int targetOffset = scrollOffset + dx;
        if (targetOffset > maxScroll) {
            dx = maxScroll - scrollOffset;
        } else if (targetOffset < -B()) {
            dx = -B() - scrollOffset;
        }
        scrollOffset += dx;
        j(-dx);
        layoutVisibleItems(recycler, state);
        return dx;
    }

}
