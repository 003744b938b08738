/*
 * Reads and writes rows of rutaslogisticas.motivos_eliminacion through JDBC and maps each row to a
 * Motivos_eliminacion. Each method that runs SQL opens its own connection from persistencia for
 * the injected server name, and closes the statement, result set and connection in finally.
 * Methods that query the table first store the SQL, with its parameters written in, in lastQuery;
 * edit then replaces that with a statement that lists only the changed columns. Query methods add
 * a CriteriaBuilder's prepared criteria and values to a base SELECT or COUNT, and the join variant
 * builds one ModelMap per row by recursing through each join's DAO. SQL failures are logged and
 * reported as -1 or null rather than thrown.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Motivos_eliminacion;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO Motivos_eliminacion
 */
public class Motivos_eliminacionDao implements GenericDao<Motivos_eliminacion>
{
    /**
     * Supplies a fresh Connection for every operation through connect(server); this class never
     * keeps a connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target passed to persistencia.connect, injected under the name
     * "Server23".
     */
    protected String server;
    /**
     * SQL text of the latest operation on this instance, kept for logging and for getLastQuery;
     * most methods reset it to empty first, so a failure before a statement is built leaves it
     * empty.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.motivos_eliminacion";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.motivos_eliminacion";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.motivos_eliminacion WHERE idmotivo = ? ";
    /**
     * Uses positional VALUES with six placeholders, so create must bind them in the table's column
     * order: idmotivo, motivo, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.motivos_eliminacion VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.motivos_eliminacion WHERE idmotivo = ? ";
    /**
     * The key placeholder comes last, so edit binds idmotivo as the sixth parameter after the five
     * SET values.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.motivos_eliminacion SET motivo = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivo = ?";

    @Inject
    public Motivos_eliminacionDao(Persistencia persistencia,@Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Inserts one row with the caller's idmotivo and returns the update count from executeUpdate
     * cast to long (1 for a single inserted row), not a generated key; returns -1 on SQLException.
     */
    @Override
    public long create(Motivos_eliminacion o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //Seteo de parametros
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getMotivo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date fields to java.sql.Date and Time by epoch milliseconds and
            // passes null through so the column is written as NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is built before executing, so the log in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = (long)ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);
        }
    }

    /**
     * Loads the current row first and returns -1 without updating when no row matches obj's
     * idmotivo or the lookup fails. On success it returns the number of rows updated.
     */
    @Override
    public int edit(Motivos_eliminacion obj)
    {
        lastQuery = "";
        // find also writes lastQuery, which is overwritten below; the loaded copy is kept only to
        // compare against obj for the short update text.
        Motivos_eliminacion original = this.find(obj);
        if(original != null) {
            Motivos_eliminacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getMotivo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // idmotivo fills the WHERE placeholder, so it selects the row and is not itself
                // changed by this statement.
                pp.setInt(i++, o.getIdmotivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful update
                // lastQuery holds the changed-columns statement, which is an empty string when obj
                // matches the stored row in every field.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idmotivo only; the other fields of o are ignored. Returns the rows deleted (0 if
     * none matched) or -1 on SQLException.
     */
    @Override
    public int remove(Motivos_eliminacion o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by o's idmotivo and returns a new object built from it, or null when no row
     * matches or the query fails; the object passed in is not changed.
     */
    @Override
    public Motivos_eliminacion find(Motivos_eliminacion o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; idmotivo is the WHERE key, so at most one row is
            // expected.
            if(!rs.next()) return null;
            o = this.getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT produced by jb.toString() and returns one ModelMap per row, holding one
     * model per join alias. A null JoinBuilder gives an empty list without touching the database,
     * and any exception gives null, so callers must tell those two results apart.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Se prepara el resultado de la estatuctura del query que se usará y se sustituya los valores en el place holders.
            if(cb == null) ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            //Se agregan los parametros al place holder.
            int i = 1;
            // The statement was prepared above in one of three forms: jb's SQL alone when cb is
            // null, jb's SQL plus " WHERE " plus the criteria when cb has values, otherwise the
            // criteria added directly with no WHERE. The values are then bound in list order
            // starting at index 1.
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            //Se arma el mapa con todos los objetos.
            while(rs.next()) {
                // A fresh iterator is passed for each row, so every row walks the joins from the
                // first one.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }

    /**
     * Same three-way SQL building as the join variant, on the fixed SELECT * base, with each row
     * turned into an entity by column name. Returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Motivos_eliminacion> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Motivos_eliminacion o = null;
        List<Motivos_eliminacion> list = new ArrayList<Motivos_eliminacion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Se prepara el resultado de la estatuctura del query que se usará y se sustituya los valores en el place holders.
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            //Se agregan los parametros al place holder.
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            //Se arma la lista con todos los objetos.
            while(rs.next()) {
                o = this.getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            return list;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }

    /**
     * A null CriteriaBuilder selects the plain base query, so every row of the table is returned.
     */
    @Override
    public List<Motivos_eliminacion> findAll()
    {
        return this.findBy(null);
    }

    /**
     * Adds cb's criteria to the given query, using the same three-way rule as findBy, and returns
     * the integer in the first column of the first row. Returns 0 if the query gives no row and -1
     * on SQLException, so the query must put the count in its first column.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            //Se prepara el resultado de la estatuctura del query que se usará y se sustituya los valores en el place holders.
            if(cb == null) ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            //Se agregan los parametros al place holder.
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }

    /**
     * Counts rows matching cb on this table, using the COUNT(*) base.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return this.getCount(null);
    }

    /**
     * Reads the current timestamp from the database server rather than from the JVM clock; returns
     * null on failure. lastQuery is left unchanged, and the log records the literal statement
     * instead.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is currently on, so the caller must already have called rs.next().
     * Integer columns that are SQL NULL come back as 0, while date and time columns stay null.
     */
    @Override
    public Motivos_eliminacion getEntityFromRS(ResultSet rs) throws SQLException
    {
        Motivos_eliminacion o = null;
        //Se arma el objeto con los datos de la fila actual en el rs.
        if (rs != null) {
            o = new Motivos_eliminacion();
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setMotivo(rs.getString("motivo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds this table's part of a joined row, then recurses into the next join's DAO so that one
     * ModelMap collects one model per alias. index grows by six per entity and is handed down, but
     * columns are read by "alias.column" name. Example with joins A then B: the first call
     * consumes A and reads A.* columns, then consumes B and calls B's DAO with actual=B; that call
     * finds no more joins, creates the map and adds B, and this call adds A on return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Motivos_eliminacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a caller already consumed this join from the iterator;
            // otherwise the next join gives the alias. With neither, alias stays null and the
            // columns are read as "null.idmotivo" and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Motivos_eliminacion();
            o.setIdmotivo(rs.getInt(alias+".idmotivo")); index++;
            o.setMotivo(rs.getString(alias+".motivo")); index++;
            o.setEstatus(rs.getInt(alias+".estatus")); index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias+".fechamod")); index++;
            o.setHoramod(rs.getTime(alias+".horamod")); index++;
            if (join.hasNext()) {
                Join j =join.next();
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named on the join is resolved through the Guice injector, so each
                // DAO used in a JoinBuilder must be obtainable from that container.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last join in the chain creates the map; every earlier level adds its
                // model to this same instance on the way back.
                mc = new ModelMap(new HashMap<>());
            } mc.addModel(alias, o);
        } return mc;
    }

    /**
     * Builds an UPDATE text that lists only the fields that differ between before and after, with
     * the values written in. It is used only for lastQuery, not executed, and returns "" when
     * nothing differs. Example: before estatus 1, after estatus 2, id 5, all else equal, gives the
     * SET estatus = ? WHERE idmotivo = ? form with values [2, 5].
     */
    private String getShortUpdate(Motivos_eliminacion before, Motivos_eliminacion after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.motivos_eliminacion SET ";
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        } if (!before.getMotivo().equals(after.getMotivo())) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        } if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        } if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        } if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } if (!temp.equals("UPDATE rutaslogisticas.motivos_eliminacion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivo = ?";
            lista.add(after.getIdmotivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } return "";
    }
}
