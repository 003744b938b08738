/*
 * Reads and writes rows of the table talones.lecturabodeguero_2Central over JDBC. Rows are keyed
 * by the pair idunidadbodeguero and cla_talon, and the class offers insert, update, delete, lookup
 * by key, criteria queries, counts and joined queries. Each public method gets its own connection
 * from persistencia for the injected server name and closes it in a finally block. The methods
 * share the lastQuery field: most of them reset it, then fill it with the rendered SQL so a
 * failure can be logged with it. Errors are logged and turned into -1 or null rather than thrown;
 * edit runs find first and, after a successful update, replaces lastQuery with a diff built by
 * getShortUpdate.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturabodeguero_2Central;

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
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Lecturabodeguero_2CentralDao implements GenericDao<Lecturabodeguero_2Central> {

    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.lecturabodeguero_2Central";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.lecturabodeguero_2Central";
    private final static String FIND_BY_ID = "SELECT * FROM talones.lecturabodeguero_2Central "
            + "WHERE idunidadbodeguero = ? AND cla_talon = ? ";
    /**
     * No column list is given, so the fifteen placeholders are filled by position; create binds
     * them in the order idoficina, idunidadbodeguero, cla_talon, then the remaining columns, and
     * must keep that order to match the table.
     */
    private final static String INSERT = "INSERT INTO talones.lecturabodeguero_2Central VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.lecturabodeguero_2Central "
            + "WHERE idunidadbodeguero = ? AND cla_talon = ? ";
    /**
     * Thirteen non-key columns are set, and the two key columns go last in the WHERE clause; edit
     * binds its parameters in exactly this order, so adding or moving a column here means changing
     * edit too.
     */
    private final static String UPDATE = "UPDATE talones.lecturabodeguero_2Central SET "
            + "idoficina = ?, conincidencia = ?, fechalectura = ?, enbodegavirtual = ?, idciudadorigen = ?, "
            + "idciudaddestino = ?, valdecltalon = ?, idbahia = ?, idpersonal = ?, fechamod = ?, horamod = ?, "
            + "no_guia = ?, idbodeguero = ? WHERE idunidadbodeguero = ? AND cla_talon = ?";

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds a rendering of the last statement with its values filled in; it is passed to the
     * logger on failure and returned by getLastQuery.
     */
    protected String lastQuery = "";

    @Inject
    public Lecturabodeguero_2CentralDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the diff-only UPDATE from getShortUpdate, or an empty string when no
     * column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Lecturabodeguero_2Central o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so the finally block closes it on every path
        // once it exists.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters start at 1, and the post-increment keeps each value aligned with its
            // placeholder in INSERT.
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdunidadbodeguero()); 
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getConincidencia());
            // A null date is sent as SQL NULL; fechalectura keeps date and time as a Timestamp,
            // while fechamod goes in as a date only and horamod as a time only.
            pp.setTimestamp(i++, (o.getFechalectura() != null ? new Timestamp(o.getFechalectura().getTime()) : null)); 
            pp.setInt(i++, o.getEnbodegavirtual());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setDouble(i++, o.getValdecltalon());
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null)); 
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null)); 
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getIdbodeguero());
            // lastQuery is filled before execution so that the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a single
            // successful insert gives 1; any SQLException gives -1.
            long key = ps.executeUpdate();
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

    @Override
    public int edit(Lecturabodeguero_2Central obj) {
        lastQuery = "";
        // The row must already exist under obj's key; otherwise -1 is returned and no UPDATE runs.
        // find also resets lastQuery and returns a new object, leaving obj untouched.
        Lecturabodeguero_2Central original = find(obj);
        if (original != null) {
            Lecturabodeguero_2Central o = obj;            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // The first thirteen values follow the SET list of UPDATE, and the last two bind
                // the WHERE key.
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getConincidencia());
                pp.setTimestamp(i++, (o.getFechalectura() != null ? new Timestamp(o.getFechalectura().getTime()) : null)); 
                pp.setInt(i++, o.getEnbodegavirtual());
                pp.setInt(i++, o.getIdciudadorigen());
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setDouble(i++, o.getValdecltalon());
                pp.setInt(i++, o.getIdbahia());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null)); 
                pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null)); 
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getIdbodeguero());
                pp.setInt(i++, o.getIdunidadbodeguero()); 
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // A count of 0 means no row matched the key; it is still treated as success here,
                // because the check only excludes negative counts.
                int key = ps.executeUpdate();
                if (key >=0) {
                    // The full UPDATE text is replaced by a statement naming only the changed
                    // columns; for example, if only idbahia went from 3 to 5, lastQuery becomes
                    // "UPDATE ... SET idbahia = 5 WHERE ..." with the key values filled in.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Lecturabodeguero_2Central o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero()); 
            pp.setString(i++, o.getCla_talon());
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

    @Override
    public Lecturabodeguero_2Central find(Lecturabodeguero_2Central o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero()); 
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            // Reassigning the parameter only changes the local reference; the caller's object is
            // not filled in.
            o = getEntityFromRS(rs);
            return o;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list comes back without
        // opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            // There are three cases: no criteria runs the join SQL as is; criteria without values
            // appends getPreparedCriteria directly with no WHERE keyword; criteria with values
            // inserts " WHERE " before the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so the list must match the
                    // order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the joins, starting index 1 and no current
                // join, so the first join's alias is applied to this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    @Override
    public List<Lecturabodeguero_2Central> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lecturabodeguero_2Central o = null;
        List<Lecturabodeguero_2Central> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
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
    public List<Lecturabodeguero_2Central> findAll() {
        // A null criteria takes the bare FIND_BY_BASE branch, so every row of the table is
        // returned, or null if the query fails.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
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
            // Only column 1 of the first row is read; if there is no row the result stays 0, and
            // an SQLException gives -1.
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
        // Counts rows of this table; for example, getCount() passes a null cb, which runs
        // GET_COUNT unchanged.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Lecturabodeguero_2Central getEntityFromRS(ResultSet rs) throws SQLException {
        Lecturabodeguero_2Central o = null;
        if (rs != null) {
            o = new Lecturabodeguero_2Central();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setConincidencia(rs.getInt("conincidencia"));
            o.setFechalectura(rs.getTimestamp("fechalectura"));
            o.setEnbodegavirtual(rs.getInt("enbodegavirtual"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setValdecltalon(rs.getDouble("valdecltalon"));
            o.setIdbahia(rs.getInt("idbahia"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod")); 
            o.setHoramod(rs.getTime("horamod")); 
            o.setNo_guia(rs.getString("no_guia"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lecturabodeguero_2Central o = null;
        GenericDao dao = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO called this one further down a join chain; when this
            // DAO is the root, it takes the first join from the iterator for its alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Lecturabodeguero_2Central();
            // index is increased once for each of the fifteen columns and passed on, so the next
            // DAO gets a position 15 places further along; this method itself reads by name, not
            // by index.
            o.setIdoficina(rs.getString(alias + ".idoficina")); index++;
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));  index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon")); index++;
            o.setConincidencia(rs.getInt(alias + ".conincidencia")); index++;
            o.setFechalectura(rs.getTimestamp(alias + ".fechalectura")); index++;
            o.setEnbodegavirtual(rs.getInt(alias + ".enbodegavirtual")); index++;
            o.setIdciudadorigen(rs.getInt(alias + ".idciudadorigen")); index++;
            o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino")); index++;
            o.setValdecltalon(rs.getDouble(alias + ".valdecltalon")); index++;
            o.setIdbahia(rs.getInt(alias + ".idbahia")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++; 
            o.setHoramod(rs.getTime(alias + ".horamod")); index++; 
            o.setNo_guia(rs.getString(alias + ".no_guia")); index++;
            o.setIdbodeguero(rs.getInt(alias + ".idbodeguero")); index++;
            // Because the iterator is shared, joins are used up in order; for joins a then b, this
            // DAO reads the a.* columns and passes index 16 and join b to b's DAO.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // This exception is not caught here; under findBy it reaches the catch-all
                    // there, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The Join names a DAO class, and an instance of it is obtained from the Guice
                // injector and then cast to GenericDao.
                dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // When no join is left, this DAO is the last in the chain and creates the empty
                // map that every caller up the chain adds to.
                mc = new ModelMap(new HashMap());
            }
            // The entity is added after the recursive call returns, so the map is filled on the
            // way back up the chain.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE, used only for lastQuery, that lists just the columns whose values differ
     * between before and after, with the values already filled in.
     */
    private String getShortUpdate(Lecturabodeguero_2Central before, Lecturabodeguero_2Central after) 
            throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.lecturabodeguero_2Central SET ";     
        // Strings are compared with equals and primitive fields with !=, and the value written is
        // always the one from after.
        if(before.getIdoficina().equals(after.getIdoficina()) == false) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        } 
        if(before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        } 
        if(before.getCla_talon().equals(after.getCla_talon()) == false) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        } 
        if(before.getConincidencia() != after.getConincidencia()) {
            temp += "conincidencia = ?, ";
            lista.add(after.getConincidencia());
        } 
        // The first branch covers a non-null before that differs, including an after that is null;
        // the second covers a before that is null while after is not; when both are null, nothing
        // is added.
        if(before.getFechalectura() != null && before.getFechalectura().equals(after.getFechalectura()) 
                == false) {
            temp += "fechalectura = ?, ";
            lista.add(after.getFechalectura());
        } else if(before.getFechalectura() != after.getFechalectura() && 
                (before.getFechalectura() == null || after.getFechalectura() == null)) {
            temp += "fechalectura = ?, ";
            lista.add(after.getFechalectura());
        }
        if(before.getEnbodegavirtual() != after.getEnbodegavirtual()) {
            temp += "enbodegavirtual = ?, ";
            lista.add(after.getEnbodegavirtual());
        } 
        if(before.getIdciudadorigen() != after.getIdciudadorigen()) {
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        } 
        if(before.getIdciudaddestino() != after.getIdciudaddestino()) {
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        } 
        if(before.getValdecltalon() != after.getValdecltalon()) {
            temp += "valdecltalon = ?, ";
            lista.add(after.getValdecltalon());
        } 
        if(before.getIdbahia() != after.getIdbahia()) {
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        } 
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        } 
        if(before.getFechamod() != null && before.getFechamod().equals(after.getFechamod()) == false) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && 
                (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } 
        if(before.getHoramod() != null && before.getHoramod().equals(after.getHoramod()) == false) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && 
                (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } 
        if(before.getNo_guia().equals(after.getNo_guia()) == false) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        } 
        if(before.getIdbodeguero() != after.getIdbodeguero()) {
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        } 
        // Anything beyond the bare prefix means at least one column changed. The trailing ", "
        // (two characters) is cut off before the WHERE clause, whose key values are taken from
        // after.
        if(temp.equals("UPDATE talones.lecturabodeguero_2Central SET ") == false) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidadbodeguero = ? AND cla_talon = ?";

            lista.add(after.getIdunidadbodeguero());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // When no column differs, an empty string is returned, and edit then leaves lastQuery
        // empty.
        return "";
    }

}
