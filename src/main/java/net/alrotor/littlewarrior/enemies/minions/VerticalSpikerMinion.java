/*
 * Spiker that keeps the parent's setup and hit handling, but when idle spends 5 seconds moving to
 * a random x at the bottom (y 0) or top (y 650) instead of to a side edge.
 */
package net.alrotor.littlewarrior.enemies.minions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import net.alrotor.littlewarrior.Player;

public class VerticalSpikerMinion extends HorizontalSpikerMinion {

    public VerticalSpikerMinion(Player player) {
        super(player);
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(pos.x > player.pos.x);

        if(!dieState)
        {
            player.hit(rect);
        }

        if(getActions().size == 0)
        {
            addAction(Actions.moveTo(MathUtils.random(0, 1280), MathUtils.random() < 0.5f ? 0 : 650, 5));
        }

    }
}
