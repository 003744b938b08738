/*
 * Reads and writes rows of the siat.tipofolio table over JDBC, mapping each row to a Tipofolio
 * under the GenericDao contract. Every operation opens its own connection from the injected
 * Persistencia for the configured server. It binds parameters in placeholder order, records the
 * expanded SQL in lastQuery, and closes the result set, statement and connection in a finally
 * block. Errors are logged rather than thrown, so callers tell failure apart by sentinel returns:
 * -1 for writes and counts, null for lookups and lists. Join queries chain through getMapFromRS,
 * which hands the shared join iterator on to the DAO of the next join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Tipofolio;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TipofolioDao implements GenericDao<Tipofolio> {
    /**
     * Source of connections; connect(server) is called once per method, and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement run, with its parameters filled in. It is the log message on
     * failure and is readable through getLastQuery. Each query-running call except getCurrentDate
     * overwrites it, so it only describes the latest call on this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.tipofolio";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.tipofolio";
    private static final String FIND_BY_ID = FIND_BY_BASE + " "
            + "WHERE idtipofolio = ? ";
    /**
     * The first column is given as null so the database fills the key. The seven placeholders
     * follow the table's column order and are bound in that same order by create.
     */
    private static final String INSERT
            = "INSERT INTO siat.tipofolio VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM siat.tipofolio " + "WHERE idtipofolio = ? ";
    /**
     * Eight placeholders: the seven data columns, then the key in the WHERE clause, which edit
     * binds last.
     */
    private static final String UPDATE
            = "UPDATE siat.tipofolio SET nombre = ?, valor = ?, costo = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? "
            + "WHERE idtipofolio = ?";

    /**
     * Both values come from the injector; the server string is the name passed to
     * Persistencia.connect on every call.
     */
    @Inject
    public TipofolioDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the entity without its id and returns the key the database generated, or -1 if a
     * SQLException occurs. The update count assigned first is returned only when the driver gives
     * back no generated-key row.
     */
    @Override
    public long create(Tipofolio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = -1;
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getValor());
            pp.setDouble(i++, o.getCosto());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Date and time values pass through their millisecond value into the JDBC types; a
            // null field is bound as SQL null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);            
            // Built before execution so that a failing statement is logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks the row up by id first through find, which uses its own connection. If no row is
     * found, nothing is written and -1 is returned. Otherwise every column is overwritten from
     * obj, and the affected-row count is returned, or -1 on SQLException.
     */
    @Override
    public int edit(Tipofolio obj) {
        lastQuery = "";
        Tipofolio original = find(obj);
        int key = -1;
        if (original != null) {
            Tipofolio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getValor());
                pp.setDouble(i++, o.getCosto());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdtipofolio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate gives a non-negative count on success, so afterwards lastQuery
                // holds only the changed columns from getShortUpdate. That is an empty string when
                // obj equals the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return key;
    }

    /**
     * Deletes by id only; the other fields of the argument are ignored. Returns the number of rows
     * deleted, and -1 on SQLException.
     */
    @Override
    public int remove(Tipofolio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipofolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return key;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the id of the argument. Returns a new entity built from the first matching row, or
     * null when no row matches. It also returns null when a SQLException is logged, so null alone
     * doesn't tell the two cases apart.
     */
    @Override
    public Tipofolio find(Tipofolio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipofolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder and returns one ModelMap per row, keyed by
     * join alias. A null builder yields an empty list without touching the database, while any
     * exception yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes of statement: no criteria; criteria with values, which get a WHERE in
            // front; and criteria without values, whose text is appended as it stands and so must
            // carry its own spacing or keywords.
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
                    // Values are bound with setObject in list order, which must match the order of
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
                // A fresh iterator is taken for each row, so the first join supplies this DAO's
                // alias and the remaining joins are walked anew per row, with index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds its statement the same way as the join variant, but over FIND_BY_BASE, and maps rows
     * to Tipofolio. Null criteria return every row, which findAll relies on; an error returns
     * null.
     */
    @Override
    public List<Tipofolio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipofolio o = null;
        List<Tipofolio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipofolio> findAll() {
        return findBy(null);
    }

    /**
     * query must be a statement whose first column of the first row is the count, such as
     * GET_COUNT, and criteria are appended as in findBy. Returns 0 when no row comes back and -1
     * on SQLException.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * rather than the JVM's. Returns null when there is no row or on error, and leaves lastQuery
     * untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads columns by plain name, so it fits result sets from FIND_BY_BASE; the cursor must
     * already be on a row. A null result set gives null.
     */
    @Override
    public Tipofolio getEntityFromRS(ResultSet rs) throws SQLException {
        Tipofolio o;
        if (rs != null) {
            o = new Tipofolio();
            o.setIdtipofolio(rs.getInt("idtipofolio"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getInt("valor"));
            o.setCosto(rs.getDouble("costo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));            
        } else {
            o = null;
        }
        return o;
    }

    /**
     * Reads this table's columns, labeled alias.column, from the current row. When more joins
     * remain, it hands the same iterator to the DAO of the next join, which advances it further.
     * The last DAO in the chain creates the ModelMap, and each level adds its own model on the way
     * back, so one map holds every alias of the row.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipofolio o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from actual when a previous DAO already took this join from the
            // iterator. Otherwise this is the head of the chain and takes the next join itself.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipofolio();
            o.setIdtipofolio(rs.getInt(alias+".idtipofolio"));
            // index counts the eight columns consumed, so a chain starting at 1 passes 9 on to the
            // next DAO.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setValor(rs.getInt(alias+".valor"));
            index++;
            o.setCosto(rs.getDouble(alias+".costo"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;  
            o.setHora(rs.getTime(alias+".hora"));
            index++;                        
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The DAO class named in the join is resolved through the injector, so it must be
                // bound there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                //Avanzaamos el join y el index!
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }            
            mc.addModel(alias, o);
        }
        return mc;        
    }    
    
    /**
     * Builds the logged form of an update that holds only the columns differing between before and
     * after, filled with after's values; an empty string means nothing changed. For example, if
     * only valor goes from 5 to 7, the text is UPDATE siat.tipofolio SET valor = ? WHERE
     * idtipofolio = ? with values 7 and the id.
     */
    private String getShortUpdate(Tipofolio before, Tipofolio after) throws SQLException {
        String temp = "UPDATE siat.tipofolio SET ";
        ArrayList<Object> lista = new ArrayList<>();
        if (before.getIdtipofolio() != after.getIdtipofolio()) {
            temp += "idtipofolio = ?, ";
            lista.add(after.getIdtipofolio());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getValor() != after.getValor()) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getCosto() != after.getCosto()) {
            temp += "costo = ?, ";
            lista.add(after.getCosto());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs, including an after of null. The
        // second covers only a null before with a non-null after, since two nulls compare equal by
        // reference and are skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()
                && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()
                && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }        
        // Each added column ends in ", ", so the last two characters are cut before the WHERE
        // clause is appended. The id is added last to match the final placeholder.
        if (!temp.equals("UPDATE siat.tipofolio SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipofolio = ?";
            lista.add(after.getIdtipofolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }    
}
