/*
 * Maps rows of the talones.cuerpoinventario table to Cuerpoinventario objects and back,
 * implementing GenericDao with plain JDBC prepared statements. Each public method opens its own
 * connection from persistencia using the injected server name, builds and binds a statement, and
 * closes result set, statement and connection in a finally block. Every data method first clears
 * lastQuery and then stores a readable copy of the bound SQL, which is passed to the logger when a
 * SQLException is caught; edit later overwrites it with a shorter UPDATE listing only changed
 * columns. Rows are keyed by the pair idinventario and cla_talon, and join queries chain into
 * other DAOs through getMapFromRS.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Cuerpoinventario;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is an instance field overwritten by each operation, so getLastQuery reports only the
 * most recent call on this instance, and callers sharing one instance from several threads can see
 * each other's text.
 */
public class CuerpoinventarioDao implements GenericDao<Cuerpoinventario> {

    //CONNECTION
    protected Persistencia persistencia;
    /**
     * Name of the target database handed to connect on every call; bound from the ServerOficina
     * name at injection.
     */
    protected String server;
    /**
     * Readable SQL of the latest statement with its parameters filled in, used as log context; it
     * starts empty rather than null.
     */
    protected String lastQuery = "";

    //CONSTANTS
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpoinventario";
    /**
     * Has no WHERE so the findBy methods can add one, or append the criteria text as is when there
     * are no bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpoinventario";
    private static final String FIND_BY_ID = "SELECT * FROM talones.cuerpoinventario WHERE idinventario = ? AND cla_talon = ? ";
    /**
     * Fourteen placeholders with no column list, so values bind by table column position; create
     * binds them in the same order getEntityFromRS reads the columns, idinventario first and
     * idbahia last.
     */
    private static final String INSERT = "INSERT INTO talones.cuerpoinventario VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cuerpoinventario WHERE idinventario = ? AND cla_talon = ? ";
    /**
     * Twelve SET placeholders followed by the two key placeholders; edit binds in exactly this
     * order, so the key values go in positions 13 and 14.
     */
    private static final String UPDATE = "UPDATE talones.cuerpoinventario SET idcliente = ?, idoficinacliente = ?, conincidencia = ?, idciudaddestino = ?, fechaentradaalmacen = ?, suma_flete = ?, idciudadorigen = ?, fechadoc = ?, horadoc = ?, fecharec = ?, horarec = ?, idbahia = ? WHERE idinventario = ? AND cla_talon = ?";

    @Inject
    public CuerpoinventarioDao(Persistencia persistencia, @Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Cuerpoinventario o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        //query
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            //parammeters
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //set parameters
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getConincidencia());
            pp.setInt(i++, o.getIdciudaddestino());
            // Nullable date fields are converted through getTime into java.sql.Date or
            // java.sql.Time so the driver receives a date-only or time-only value; a null field is
            // bound as null.
            java.util.Date dtfechaentradaalmacen = o.getFechaentradaalmacen();
            pp.setDate(i++, dtfechaentradaalmacen != null ? new java.sql.Date(dtfechaentradaalmacen.getTime()) : null);
            pp.setDouble(i++, o.getSuma_flete());
            pp.setInt(i++, o.getIdciudadorigen());
            java.util.Date dtfechadoc = o.getFechadoc();
            pp.setDate(i++, dtfechadoc != null ? new java.sql.Date(dtfechadoc.getTime()) : null);
            java.util.Date dthoradoc = o.getHoradoc();
            pp.setTime(i++, dthoradoc != null ? new java.sql.Time(dthoradoc.getTime()) : null);
            java.util.Date dtfecharec = o.getFecharec();
            pp.setDate(i++, dtfecharec != null ? new java.sql.Date(dtfecharec.getTime()) : null);
            java.util.Date dthorarec = o.getHorarec();
            pp.setTime(i++, dthorarec != null ? new java.sql.Time(dthorarec.getTime()) : null);
            pp.setInt(i++, o.getIdbahia());
            //print query
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            //execute query
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Cuerpoinventario obj) {
        this.lastQuery = "";
        // find resets lastQuery itself, so until the update text replaces it, lastQuery holds the
        // lookup statement.
        Cuerpoinventario original = this.find(obj);
        if (original == null) {
            return -1;
        }
        Cuerpoinventario o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        //query
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(UPDATE);
            //parammeters
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //set parameters
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getConincidencia());
            pp.setInt(i++, o.getIdciudaddestino());
            java.util.Date dtfechaentradaalmacen = o.getFechaentradaalmacen();
            pp.setDate(i++, dtfechaentradaalmacen != null ? new java.sql.Date(dtfechaentradaalmacen.getTime()) : null);
            pp.setDouble(i++, o.getSuma_flete());
            pp.setInt(i++, o.getIdciudadorigen());
            java.util.Date dtfechadoc = o.getFechadoc();
            pp.setDate(i++, dtfechadoc != null ? new java.sql.Date(dtfechadoc.getTime()) : null);
            java.util.Date dthoradoc = o.getHoradoc();
            pp.setTime(i++, dthoradoc != null ? new java.sql.Time(dthoradoc.getTime()) : null);
            java.util.Date dtfecharec = o.getFecharec();
            pp.setDate(i++, dtfecharec != null ? new java.sql.Date(dtfecharec.getTime()) : null);
            java.util.Date dthorarec = o.getHorarec();
            pp.setTime(i++, dthorarec != null ? new java.sql.Time(dthorarec.getTime()) : null);
            pp.setInt(i++, o.getIdbahia());
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            //print query
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            //execute query
            int key = ps.executeUpdate();
            // executeUpdate reports a row count, so after a successful run lastQuery is replaced
            // by the diff from getShortUpdate; it becomes empty when obj matches the stored row in
            // every column.
            if (key >= 0) {
                this.lastQuery = this.getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Cuerpoinventario o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        //query
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            //parammeters
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //set parameters
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            //print query
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            //execute query
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Cuerpoinventario find(Cuerpoinventario o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        //query
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            //parammeters
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //set parameters
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            //print query
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            //execute query
            rs = ps.executeQuery();
            // Only the first row of the result is read.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            //query
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            //set parameters
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind by position starting at 1, in list order, matching the question
                    // marks in the prepared criteria.
                    for (Object j : cb.getValuesList()) {
                        ps.setObject(i++, j);
                    }
                    //print query
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //print query
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                //print query
                this.lastQuery = jb.toString();
            }
            //execute query
            rs = ps.executeQuery();
            while (rs.next()) {
                //call the method
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cuerpoinventario> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Cuerpoinventario o = null;
        List<Cuerpoinventario> list = new ArrayList<Cuerpoinventario>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            //query
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            //set parameters
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object j : cb.getValuesList()) {
                        ps.setObject(i++, j);
                    }
                    //print query
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //print query
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                //print query
                this.lastQuery = FIND_BY_BASE;
            }
            //execute query
            rs = ps.executeQuery();
            while (rs.next()) {
                //call the method
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cuerpoinventario> findAll() {
        // A null builder selects the bare FIND_BY_BASE query, so every row of the table is
        // returned.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            //query
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            //set parameters
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object j : cb.getValuesList()) {
                        ps.setObject(i++, j);
                    }
                    //print query
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //print query
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                //print query
                this.lastQuery = query;
            }
            //execute query
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null builder makes getCount run GET_COUNT unchanged, counting every row of the table.
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String QUERY = "SELECT CURRENT_TIMESTAMP";
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(QUERY);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, QUERY, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Cuerpoinventario getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpoinventario o = null;
        if (rs == null) {
            return null;
        }
        o = new Cuerpoinventario();
        o.setIdinventario(rs.getLong("idinventario"));
        o.setCla_talon(rs.getString("cla_talon"));
        o.setIdcliente(rs.getInt("idcliente"));
        o.setIdoficinacliente(rs.getString("idoficinacliente"));
        o.setConincidencia(rs.getInt("conincidencia"));
        o.setIdciudaddestino(rs.getInt("idciudaddestino"));
        o.setFechaentradaalmacen(rs.getDate("fechaentradaalmacen"));
        o.setSuma_flete(rs.getDouble("suma_flete"));
        o.setIdciudadorigen(rs.getInt("idciudadorigen"));
        o.setFechadoc(rs.getDate("fechadoc"));
        o.setHoradoc(rs.getTime("horadoc"));
        o.setFecharec(rs.getDate("fecharec"));
        o.setHorarec(rs.getTime("horarec"));
        o.setIdbahia(rs.getInt("idbahia"));
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuerpoinventario o = null;
        if (rs == null || join == null) {
            return null;
        }
        String alias = null;
        // actual is the Join passed in by the previous DAO; only the first call, where actual is
        // null, takes its own Join from the iterator, which keeps the iterator one step ahead of
        // the entity being read.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Cuerpoinventario();
        o.setIdinventario(rs.getLong(index++));
        o.setCla_talon(rs.getString(index++));
        o.setIdcliente(rs.getInt(index++));
        o.setIdoficinacliente(rs.getString(index++));
        o.setConincidencia(rs.getInt(index++));
        o.setIdciudaddestino(rs.getInt(index++));
        o.setFechaentradaalmacen(rs.getDate(index++));
        o.setSuma_flete(rs.getDouble(index++));
        o.setIdciudadorigen(rs.getInt(index++));
        o.setFechadoc(rs.getDate(index++));
        o.setHoradoc(rs.getTime(index++));
        o.setFecharec(rs.getDate(index++));
        o.setHorarec(rs.getTime(index++));
        o.setIdbahia(rs.getInt(index++));
        // Each DAO in the chain is obtained from the Guice injector by the class stored in the
        // Join and receives the advanced index and that Join as its actual.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // End of the chain: a new empty map is created here and filled as the calls return.
            mc = new ModelMap(new HashMap<>());
        }
        // alias is null when actual was null and the iterator had no entries.
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after, used as the log text after an edit. Example: if only idcliente changes from 5 to 7,
     * the result is the statement setting idcliente = ? with 7 and the two key values filled in.
     * Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Cuerpoinventario before, Cuerpoinventario after) throws SQLException {
        //update cuerpoinventario set ID = ?, Col1 =?, Col2 = ?... where ID = ?
        String query = null;
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.cuerpoinventario SET ";
        if (before.getIdinventario() != after.getIdinventario()) {
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (before.getConincidencia() != after.getConincidencia()) {
            temp += "conincidencia = ?, ";
            lista.add(after.getConincidencia());
        }
        if (before.getIdciudaddestino() != after.getIdciudaddestino()) {
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        // Two branches per nullable date: equals handles a non-null old value, and the second
        // branch catches an old null against a new non-null value; both null counts as unchanged.
        if (before.getFechaentradaalmacen() != null && !before.getFechaentradaalmacen().equals(after.getFechaentradaalmacen())) {
            temp += "fechaentradaalmacen = ?, ";
            lista.add(after.getFechaentradaalmacen());
        } else if (before.getFechaentradaalmacen() != after.getFechaentradaalmacen() && (before.getFechaentradaalmacen() == null || after.getFechaentradaalmacen() == null)) {
            temp += "fechaentradaalmacen = ?, ";
            lista.add(after.getFechaentradaalmacen());
        }
        if (before.getSuma_flete() != after.getSuma_flete()) {
            temp += "suma_flete = ?, ";
            lista.add(after.getSuma_flete());
        }
        if (before.getIdciudadorigen() != after.getIdciudadorigen()) {
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        }
        if (before.getFechadoc() != null && !before.getFechadoc().equals(after.getFechadoc())) {
            temp += "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        } else if (before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)) {
            temp += "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        }
        if (before.getHoradoc() != null && !before.getHoradoc().equals(after.getHoradoc())) {
            temp += "horadoc = ?, ";
            lista.add(after.getHoradoc());
        } else if (before.getHoradoc() != after.getHoradoc() && (before.getHoradoc() == null || after.getHoradoc() == null)) {
            temp += "horadoc = ?, ";
            lista.add(after.getHoradoc());
        }
        if (before.getFecharec() != null && !before.getFecharec().equals(after.getFecharec())) {
            temp += "fecharec = ?, ";
            lista.add(after.getFecharec());
        } else if (before.getFecharec() != after.getFecharec() && (before.getFecharec() == null || after.getFecharec() == null)) {
            temp += "fecharec = ?, ";
            lista.add(after.getFecharec());
        }
        if (before.getHorarec() != null && !before.getHorarec().equals(after.getHorarec())) {
            temp += "horarec = ?, ";
            lista.add(after.getHorarec());
        } else if (before.getHorarec() != after.getHorarec() && (before.getHorarec() == null || after.getHorarec() == null)) {
            temp += "horarec = ?, ";
            lista.add(after.getHorarec());
        }
        if (before.getIdbahia() != after.getIdbahia()) {
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        }
        if (!temp.equals("UPDATE talones.cuerpoinventario SET ")) {
            // Drops the trailing comma and space left by the last column appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinventario = ? AND cla_talon = ?";
            // Key values come from after, in the same order as the WHERE placeholders.
            lista.add(after.getIdinventario());
            lista.add(after.getCla_talon());
            query = DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            query = "";
        }
        return query;
    }
}
