/*
 * Maps integer enemy codes to concrete Enemy subclasses and hands each one the shared static
 * player. Codes 10 to 20 build the minion types and 21 to 30 build the ghost types. Any other code
 * matches no case and returns null, so callers must check the result.
 */
package net.alrotor.littlewarrior.enemies;

import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.ghosts.BigGhost;
import net.alrotor.littlewarrior.enemies.ghosts.CandleGhost;
import net.alrotor.littlewarrior.enemies.ghosts.Cross;
import net.alrotor.littlewarrior.enemies.ghosts.Death;
import net.alrotor.littlewarrior.enemies.ghosts.FlyGhost;
import net.alrotor.littlewarrior.enemies.ghosts.FollowerGhost;
import net.alrotor.littlewarrior.enemies.ghosts.Ghost;
import net.alrotor.littlewarrior.enemies.ghosts.MiniDeath;
import net.alrotor.littlewarrior.enemies.ghosts.RoundGhost;
import net.alrotor.littlewarrior.enemies.ghosts.SkullGhost;
import net.alrotor.littlewarrior.enemies.minions.FlyerMinion;
import net.alrotor.littlewarrior.enemies.minions.GrounderMinion;
import net.alrotor.littlewarrior.enemies.minions.HorizontalSpikerMinion;
import net.alrotor.littlewarrior.enemies.minions.JumperMinion;
import net.alrotor.littlewarrior.enemies.minions.KingFlyerMinion;
import net.alrotor.littlewarrior.enemies.minions.KingSpikerMinion;
import net.alrotor.littlewarrior.enemies.minions.StaticFlyerMinion;
import net.alrotor.littlewarrior.enemies.minions.StaticJumperMinion;
import net.alrotor.littlewarrior.enemies.minions.StaticMinion;
import net.alrotor.littlewarrior.enemies.minions.VerticalSpikerMinion;
import net.alrotor.littlewarrior.enemies.minions.WalkerMinion;

public class EnemyFactory {
    /**
     * Must be set before getEnemy is called, because every constructor receives whatever value it
     * holds at that moment. Each enemy keeps the reference it was given, so reassigning this field
     * later does not change enemies that already exist.
     */
    public static Player player;

    /**
     * Works by direct lookup with no fallback. For example, 15 yields a JumperMinion and 30 a
     * Death, while 9 or 31 leave enemy as null.
     */
    public static Enemy getEnemy(int enemyNum){
        Enemy enemy = null;
        switch (enemyNum){
            // Cases 10 to 20 create the minion classes from the minions package.
            case 10:
                enemy = new StaticMinion(player);
                break;
            case 11:
                enemy = new WalkerMinion(player);
                break;
            case 12:
                enemy = new StaticFlyerMinion(player);
                break;
            case 13:
                enemy = new FlyerMinion(player);
                break;
            case 14:
                enemy = new StaticJumperMinion(player);
                break;
            case 15:
                enemy = new JumperMinion(player);
                break;
            case 16:
                enemy = new HorizontalSpikerMinion(player);
                break;
            case 17:
                enemy = new VerticalSpikerMinion(player);
                break;
            case 18:
                enemy = new GrounderMinion(player);
                break;
            case 19:
                enemy = new KingFlyerMinion(player);
                break;
            case 20:
                enemy = new KingSpikerMinion(player);
                break;
            // Cases 21 to 30 create the ghost classes from the ghosts package.
            case 21:
                enemy = new Ghost(player);
                break;
            case 22:
                enemy = new FollowerGhost(player);
                break;
            case 23:
                enemy = new CandleGhost(player);
                break;
            case 24:
                enemy = new RoundGhost(player);
                break;
            case 25:
                enemy = new FlyGhost(player);
                break;
            case 26:
                enemy = new Cross(player);
                break;
            case 27:
                enemy = new MiniDeath(player);
                break;
            case 28:
                enemy = new BigGhost(player);
                break;
            case 29:
                enemy = new SkullGhost(player);
                break;
            case 30:
                enemy = new Death(player);
                break;
        }
        // Null whenever enemyNum fell outside 10..30.
        return enemy;
    }
}
