/*
 * Reads and writes rows of the rutaslogisticas.estatus_compatibilidad table, where each row is a
 * pair of integers, idestatus and idestatus_siguiente, that together identify it. Every public
 * method opens its own connection through the injected Persistencia for the configured server,
 * binds values into a prepared statement, records a readable form of the SQL in lastQuery,
 * executes it, and closes the statement, result set and connection in a finally block. Failures
 * are logged with that query text and returned as -1 or null rather than thrown. Plain queries map
 * rows with getEntityFromRS, while join queries use getMapFromRS, where several DAOs pass along
 * the same result row and join iterator.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Estatus_compatibilidad;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so that join code can obtain an instance from the injector by class and
 * call getMapFromRS on it, as this class does for the DAOs that follow it.
 */
public class Estatus_compatibilidadDao implements GenericDao<Estatus_compatibilidad> {
    //Conector a la BD
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it is injected from the binding
     * named Server23.
     */
    protected String server;
    //Para guardar la última consulta
    protected String lastQuery = "";

    // Queries
    /** Query para obtener el total de Estatus_compatibilidades. */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.estatus_compatibilidad";
    /** Query para consultar los Estatus_compatibilidad de la BD. */
    private static final String FIND_BY_BASE =
	"SELECT * FROM rutaslogisticas.estatus_compatibilidad";
    /** Query para consultar un Estatus_compatibilidad en la BD. */
    private static final String FIND_BY_ID =
	"SELECT * FROM rutaslogisticas.estatus_compatibilidad WHERE idestatus = ? AND idestatus_siguiente = ? ";
    /** Query para insertar un Estatus_compatibilidad en la BD. */
    private static final String INSERT = "INSERT INTO rutaslogisticas.estatus_compatibilidad VALUES (?,?)";
    /** Query para remover un Estatus_compatibilidad de la BD. */
    private static final String DELETE =
	"DELETE FROM rutaslogisticas.estatus_compatibilidad WHERE idestatus = ? AND idestatus_siguiente = ? ";
    /** Query para actualizar un Estatus_compatibilidad en la BD. */
    private static final String UPDATE =
	"UPDATE rutaslogisticas.estatus_compatibilidad SET idestatus = idestatus WHERE idestatus = ? AND idestatus_siguiente = ?";
    /**
     * Constructor de Estatus_compatibilidades.
     *
     * @param persistencia Utilería de conexión.
     * @param server Servidor al cual conectarse.
     */
    @Inject
    public Estatus_compatibilidadDao(Persistencia persistencia, @Named("Server23") String server) {
	this.persistencia = persistencia;
	this.server = server;
    }

    /**
     * Returns the SQL text of the most recent call on this instance. Each method resets it to ""
     * first, so it stays empty if a call fails before binding. After a successful edit it holds
     * the column-difference update rather than the statement that was actually run.
     */
    public String getLastQuery() {
	return lastQuery;
    }

    /**
     * Inserts one row, binding idestatus and then idestatus_siguiente by position, so the table's
     * column order must match. The result is the affected-row count from executeUpdate, not a
     * generated key: 1 for an inserted pair and -1 when the database raises an SQLException.
     */
    @Override
    public long create(Estatus_compatibilidad o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);//Abrir conexión a la BD
	try {
	    ps = conn.prepareStatement(INSERT);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdestatus());
	    pp.setInt(i++, o.getIdestatus_siguiente());
	    // Set before execution so that the log written in the catch block shows the statement that
	    // failed.
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	    long key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {//Error de conexión a la BD
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				 Thread.currentThread().getStackTrace());
	    return -1;
	} finally {//Cierra conexiones a la BD
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /**
     * First looks up the row by the pair held in obj and returns -1 without running the update
     * when no row is found. Otherwise it runs UPDATE with obj's pair bound to the WHERE clause and
     * returns the affected-row count, or -1 on an SQL error.
     */
    @Override
    public int edit(Estatus_compatibilidad obj) {
	lastQuery = "";
	Estatus_compatibilidad original = find(obj);
	if (original != null) {
	    Estatus_compatibilidad o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);//Abrir conexión a la BD
	    try{
	        ps = conn.prepareStatement(UPDATE);//Configurar Query
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt   (i++, o.getIdestatus());
                pp.setInt   (i++, o.getIdestatus_siguiente());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();//Ejecutar Query
                // executeUpdate never returns a negative count, so on success lastQuery is always
                // replaced by the text from getShortUpdate. That text is "" when original and obj
                // hold equal values in both columns.
                if (key >= 0 ) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
	    } catch(SQLException ex){//Error de conexión a la BD
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				     Thread.currentThread().getStackTrace());
		return -1;
	    } finally{//Cerrar conexión a la BD
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	    }
	} else {
	    return -1;
	}
    }

    /**
     * Deletes the row matching both values of the pair and returns the number of rows removed, so
     * 0 means nothing matched and -1 means the statement failed.
     */
    @Override
    public int remove(Estatus_compatibilidad o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);//Abrir conexión a la BD
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdestatus());
	    pp.setInt(i++, o.getIdestatus_siguiente());
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	    int key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {//Error de conexión a la BD
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				 Thread.currentThread().getStackTrace());
	    return -1;
	} finally {//Cierra conexiones a la BD
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /**
     * Builds a new entity from the stored row instead of returning the argument. It returns null
     * both when no row matches and when the query fails, so callers cannot tell the two cases
     * apart from the result alone.
     */
    @Override
    public Estatus_compatibilidad find(Estatus_compatibilidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Abrir conexión a la BD
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt   (i++, o.getIdestatus());
                pp.setInt   (i++, o.getIdestatus_siguiente());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {//Error de conexión a la BD
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                         Thread.currentThread().getStackTrace());
            return null;
        } finally {//Cerrar conexión a la BD
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SQL text produced by the JoinBuilder, optionally filtered by the criteria, and
     * turns each row into a ModelMap keyed by join alias. A null JoinBuilder yields an empty list,
     * whereas any error yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); //Abrir conexión a la BD
        try {
            // With no criteria the join text runs alone. Criteria with bound values get " WHERE "
            // plus the prepared criteria. Criteria without values are appended as they are, so
            // that text must supply its own leading space or keyword. Example: values [3] with
            // criteria "a.idestatus = ?" gives the join text, then " WHERE a.idestatus = ?", with
            // 3 bound at position 1.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator over the join list is made for each row because getMapFromRS
                // consumes one join per DAO in the chain; sharing one iterator across rows would
                // leave later rows with no joins to read.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) { //Error de conexión a la BD
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        } finally {//Cerrar conexión a la BD
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Follows the same query-building rules as the join variant, but runs over FIND_BY_BASE and
     * maps rows with getEntityFromRS. A null criteria selects every row, and the method returns
     * null on an SQL error.
     */
    @Override
    public List<Estatus_compatibilidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatus_compatibilidad o = null;
        List<Estatus_compatibilidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Abrir conexión a la BD
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) { //Error de conexión a la BD
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        } finally {//Cerrar conexión a la BD
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatus_compatibilidad> findAll() {
        return findBy(null);
    }

    /**
     * Applies the same criteria rules to any counting query and reads column one of the first row
     * as an int. It returns 0 when no row comes back and -1 on failure, so the query must yield an
     * integer count in its first column.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) { //Error de conexión a la BD
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return -1;
        } finally {//Cerrar conexión a la BD
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the rows of this table that match cb; a null cb counts every row, which is what
     * getCount() relies on.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the value follows the database server's
     * clock rather than the JVM's. The returned Timestamp is a java.util.Date subclass, and the
     * method returns null when no row comes back or the query fails.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Abrir conexión a la BD
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex){//Error de conexión a la BD
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                 Thread.currentThread().getStackTrace());
            return null;
        } finally{//Cerrar conexión a la BD
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name, so the caller must already have moved the cursor with
     * next(). A null result set gives null.
     */
    @Override
    public Estatus_compatibilidad getEntityFromRS(ResultSet rs) throws SQLException {
        Estatus_compatibilidad o = null;
        if (rs != null) {
            o = new Estatus_compatibilidad();
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdestatus_siguiente(rs.getInt("idestatus_siguiente"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one entity from columns prefixed with its alias and adds it, under that alias, to a
     * ModelMap created by the last DAO in the join chain. Returns null when rs or join is null,
     * and findBy skips such results.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatus_compatibilidad o;
        if(rs != null && join != null){
            String alias = null;
            // The alias comes from the join handed over by the previous DAO. Only the first DAO in
            // a chain, called with actual set to null, takes its own join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatus_compatibilidad();
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            // index rises by one per column read, two in all, and is passed to the next DAO as its
            // starting position. This method itself reads columns by alias label, not by index.
            index++;
            o.setIdestatus_siguiente(rs.getInt(alias + ".idestatus_siguiente"));
            index++;
            // When more joins remain, the injector resolves the next join's DAO class, which
            // continues with the same row and iterator. The map it returns comes back here, so
            // every DAO adds its model to one shared ModelMap. Example: with joins [a, b], this
            // DAO reads a.idestatus and a.idestatus_siguiente, the DAO for b creates the map and
            // adds its model, and then this DAO adds its model under a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = ((GenericDao) InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging, an UPDATE that lists only the columns whose values differ between
     * before and after, using the new values, with after's pair in the WHERE clause. Example:
     * before (3, 7) and after (5, 7) give the statement with "SET idestatus = ? WHERE idestatus =
     * ? AND idestatus_siguiente = ?" filled with 5, 5 and 7.
     */
    private String getShortUpdate(Estatus_compatibilidad before, Estatus_compatibilidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.estatus_compatibilidad SET ";
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, "; lista.add(after.getIdestatus());
        }
        if (before.getIdestatus_siguiente() != after.getIdestatus_siguiente()) {
            temp += "idestatus_siguiente = ?, "; lista.add(after.getIdestatus_siguiente());
        }
        // Equality with the bare "UPDATE ... SET " prefix means no column was appended.
        if (!temp.equals("UPDATE rutaslogisticas.estatus_compatibilidad SET ")) {
            // Drops the trailing ", " left by the last column appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestatus = ? AND idestatus_siguiente = ?";
            lista.add(after.getIdestatus()); lista.add(after.getIdestatus_siguiente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No column differs, so there is nothing to log and an empty string is returned.
            return "";
        }
    }

}
