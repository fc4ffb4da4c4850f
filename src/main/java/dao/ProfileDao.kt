/*
 * Room access to the servers table: saves with replace on an id clash, looks servers up by id, or
 * falls back to the fastest or a random one.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fast.vpn.android.empower.data.models.Server

@Dao
interface ProfileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveServers(servers: List<Server>)

    @Query("SELECT * FROM servers WHERE id = :id")
    fun getServer(id: Int): Server?

    /** The server with the lowest known ping; unpinged (0) and failed (-1) ones come last. */
    @Query("SELECT * FROM servers ORDER BY ping <= 0, ping LIMIT 1")
    fun getFastest(): Server?

    @Query("SELECT * FROM servers ORDER BY RANDOM() LIMIT 1")
    fun getRandom(): Server?

    /** The server with this id, or, for an id not in the table (Auto, -1), one picked by the auto mode. */
    fun pick(id: Int, autoMode: String?): Server? =
        getServer(id) ?: if (autoMode == "random") getRandom() else getFastest()
}
