/*
 * Reads and writes rows of the seguromercancias.reclamacionespagos table through JDBC: insert,
 * update, delete, lookup by id, criteria searches, counts and mapping of joined result rows. Each
 * method that runs SQL opens its own connection with persistencia.connect(server), binds values
 * into a prepared statement and closes the result set, statement and connection in a finally
 * block. Before running, most methods store the statement with its values filled in into the
 * shared lastQuery field, so getLastQuery reports whatever the most recent call ran and SQL errors
 * are logged together with that text. Failures are not thrown: they are logged and reported as -1
 * or null. edit first calls find to load the stored row and, after updating, replaces lastQuery
 * with a shorter UPDATE naming only the changed columns. getMapFromRS walks a list of Join entries
 * and hands each later join to the DAO that the injector builds for it.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Reclamacionespagos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ReclamacionespagosDao implements GenericDao<Reclamacionespagos> {

    protected Persistencia persistencia;
    /**
     * Name of the server handed to persistencia.connect on every database call; injected under the
     * name "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters inlined. Most methods reset it to ""
     * on entry; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.reclamacionespagos";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.reclamacionespagos";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.reclamacionespagos WHERE idreclamacionpago = ? ";
    /**
     * The first value is null so the database generates the key. The five placeholders follow the
     * table's column order: idreclamacion, tipo, idpersonalalta, fechaalta, horaalta.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.reclamacionespagos VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.reclamacionespagos WHERE idreclamacionpago = ? ";
    /**
     * Six placeholders: the five data columns, then the id used in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE seguromercancias.reclamacionespagos SET idreclamacion = ?, tipo = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ? WHERE idreclamacionpago = ?";

    @Inject
    public ReclamacionespagosDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Returns the generated key, or -1 on SQLException. If the driver returns no generated key,
     * the row count from executeUpdate (normally 1) is returned instead.
     */
    @Override
    public long create(Reclamacionespagos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreclamacion());
            pp.setString(i++, o.getTipo());
            pp.setInt(i++, o.getIdpersonalalta());
            // Converts java.util.Date to java.sql.Date through its millisecond value; a null date
            // is bound as null.
            pp.setDate(i++, (o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
            pp.setTime(i++, (o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null));

            // Set before executing so that a failing statement is logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected-row count until a generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the affected-row count, or -1 when the row is not found or the update fails. find
     * returns null both for a missing row and for a query error, so either case skips the update.
     */
    @Override
    public int edit(Reclamacionespagos obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery. The loaded row is
        // kept as the "before" state for getShortUpdate.
        Reclamacionespagos original = find(obj);
        if (original != null) {

            Reclamacionespagos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdreclamacion());
                pp.setString(i++, o.getTipo());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, (o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null));
                pp.setTime(i++, (o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null));
                // The id is bound last to match the WHERE placeholder in UPDATE.
                pp.setInt(i++, o.getIdreclamacionpago());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // On success lastQuery is replaced by the changed-columns form, or by "" when no
                // column differs.
                if(key >= 0){//update exitoso
                    lastQuery = getShortUpdate(original, o);
                }
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only the id of the argument is used. Returns the number of rows deleted: 0 when no row has
     * that id, -1 on SQLException.
     */
    @Override
    public int remove(Reclamacionespagos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreclamacionpago());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the id of the argument is read. The result is a new object built from the stored row,
     * not the argument; null means no row was found or the query failed.
     */
    @Override
    public Reclamacionespagos find(Reclamacionespagos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreclamacionpago());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the query text produced by jb and maps each row into a ModelMap covering every joined
     * entity. A null jb returns an empty list without connecting; an exception of any kind is
     * logged and returns null.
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
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended right after the base query.
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, starting at placeholder 1.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row, so every row walks the join list from
                // its first entry, starting at column index 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same query building as the join variant, but against SELECT * on this table alone. Returns
     * an empty list when nothing matches, null on SQLException.
     */
    @Override
    public List<Reclamacionespagos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reclamacionespagos o = null;
        List<Reclamacionespagos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Reclamacionespagos> findAll() {
        // A null criteria gives the unfiltered FIND_BY_BASE query.
        return findBy(null);
    }

    /**
     * query is the base statement, and criteria are appended as in findBy. The result is the first
     * column of the first row, 0 if there is no row, -1 on SQLException.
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
            } else {
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock, not the JVM's. Returns null when no row comes back or on
     * error, and logs the literal SQL because lastQuery is not used here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Reclamacionespagos getEntityFromRS(ResultSet rs) throws SQLException {
        Reclamacionespagos o = null;
        if (rs != null) {
            o = new Reclamacionespagos();

            o.setIdreclamacionpago(rs.getInt("idreclamacionpago"));
            o.setIdreclamacion(rs.getInt("idreclamacion"));
            o.setTipo(rs.getString("tipo"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));

            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));

            return o;
        }
        return null;
    }

     @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reclamacionespagos o = null;

        if (rs != null && join != null) {
            String alias = null;
            // actual is supplied when another DAO delegates here; at the top of the chain, the
            // alias comes from the first join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Reclamacionespagos();

            // Columns are looked up by the label alias.column, so the joined SELECT must expose
            // columns under those labels.
            o.setIdreclamacionpago(rs.getInt(alias + ".idreclamacionpago"));
            // Columns are read by name, so index is not used for reading here; it only advances by
            // six and is passed on to the next DAO.
            index++;

            o.setIdreclamacion(rs.getInt(alias + ".idreclamacion"));
            index++;

            o.setTipo(rs.getString(alias + ".tipo"));
            index++;

            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;

            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;


            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    // This propagates out of getMapFromRS; findBy(cb, jb) catches it, logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is built through the injector from the class recorded in the join,
                // and the same iterator is passed on, so each join is consumed exactly once.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }
   
    /**
     * Builds a logged UPDATE containing only the columns whose values differ between the stored
     * row and the new object. Each fragment ends in ", ", which is trimmed before the WHERE clause
     * is added. Example: if only tipo changes from "A" to "B", the template is "UPDATE ... SET
     * tipo = ? WHERE idreclamacionpago = ?" with values [B, id].
     */
    private String getShortUpdate(Reclamacionespagos before, Reclamacionespagos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.reclamacionespagos SET ";

        // Because original was loaded by after's id, this normally matches; the integer fields are
        // compared with !=.
        if(before.getIdreclamacionpago() != after.getIdreclamacionpago()){
            temp += "idreclamacionpago = ?, ";
            lista.add(after.getIdreclamacionpago());
        }
        if(before.getIdreclamacion()!= after.getIdreclamacion()) {
            temp += "idreclamacion = ?, ";
            lista.add(after.getIdreclamacion());
        }
        // equals is called on the stored tipo, so this step needs that value to be non-null.
        if(!before.getTipo().equals(after.getTipo())){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getIdpersonalalta() != after.getIdpersonalalta()){
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // The first branch covers a stored date that differs from the new value, including a new
        // value of null. The else branch covers a null stored date with a non-null new one. Two
        // nulls match neither branch.
        if(before.getFechaalta()!= null && !before.getFechaalta().equals(after.getFechaalta())){
            temp +="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp +="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        // Same two-branch null handling as fechaalta.
        if(before.getHoraalta()!= null && !before.getHoraalta().equals(after.getHoraalta())){
            temp +="horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta()== null)){
            temp +="horaalta = ?, ";
            lista.add(after.getHoraalta());
        }

        // If the text still equals the bare prefix, no column changed and "" is returned.
        if(!temp.equals("UPDATE seguromercancias.reclamacionespagos SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idreclamacionpago = ?";
            lista.add(after.getIdreclamacionpago());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            return "";
        }
    }
}
