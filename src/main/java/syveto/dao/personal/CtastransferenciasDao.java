/*
 * Reads and writes rows of the personal.ctastransferencias table over JDBC, covering insert,
 * update, delete, lookup by idcuenta, criteria searches, counts and mapping rows into a ModelMap
 * across joins. Each public method opens its own connection through persistencia for the injected
 * server name, binds parameters positionally, stores a rendered copy of the SQL in lastQuery
 * before running it, and closes the result set, statement and connection in finally. SQL errors
 * are logged together with lastQuery and reported as -1 or null instead of being thrown. edit
 * depends on find to load the stored row first, then replaces lastQuery with a statement listing
 * only the columns that changed.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Ctastransferencias;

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

public class CtastransferenciasDao implements GenericDao<Ctastransferencias> {

    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13"; every method passes it to persistencia.connect, so
     * all statements of one instance go to the same server.
     */
    protected String server;
    /**
     * Text of the latest statement this instance built, with parameter values filled in by
     * DBUtils; most methods reset it to "" on entry, while getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.ctastransferencias";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.ctastransferencias";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcuenta = ? ";
    /**
     * No column list is given, so values bind in the table's own column order: the leading null
     * goes to idcuenta so the database assigns it, and the nine placeholders follow in the order
     * create binds them.
     */
    private static final String INSERT = "INSERT INTO personal.ctastransferencias VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.ctastransferencias WHERE idcuenta = ? ";
    /**
     * Ten placeholders: the nine data columns in the same order as INSERT, then idcuenta for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE personal.ctastransferencias SET cuentabancaria = ?, idbanco = ?, estatus = ?, tipotransferencia = ?, fechamod = ?, horamod = ?, idpersonal = ?, usocuenta = ?, contrato_empresa = ? WHERE idcuenta = ?";

    @Inject
    public CtastransferenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated idcuenta when the driver reports one, otherwise the affected row
     * count, and -1 on SQLException; inserting a row that receives key 57 returns 57, while a
     * driver that reports no keys yields 1.
     */
    @Override
    public long create(Ctastransferencias o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter must advance in the same order as the INSERT placeholders, from 1 for
            // cuentabancaria to 9 for contrato_empresa.
            int i = 1;
            pp.setString(i++, o.getCuentabancaria());
            pp.setInt(i++, o.getIdbanco());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipotransferencia());
            // Converts the java.util.Date to java.sql.Date through its millisecond value; a null
            // date is bound as SQL NULL.
            pp.setDate(i++, (o.getFechamod() != null)?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod() != null)?new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getUsocuenta());
            pp.setString(i++, o.getContrato_empresa());
            // lastQuery is filled before execution so that a failure log shows the statement that
            // was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

            // key first holds the row count and is kept as the result only if getGeneratedKeys
            // returns no row.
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
     * Loads the stored row by idcuenta; if none exists, or the lookup fails, nothing is updated
     * and -1 is returned. find resets lastQuery, so the value seen afterwards comes from this
     * method.
     */
    @Override
    public int edit(Ctastransferencias obj) {
        lastQuery = "";
        Ctastransferencias original = find(obj);
        if(original != null) {
            Ctastransferencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCuentabancaria());
                pp.setInt(i++, o.getIdbanco());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getTipotransferencia());
                pp.setDate(i++, (o.getFechamod() != null)?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod() != null)?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getUsocuenta());
                // The tenth parameter, idcuenta, fills the WHERE placeholder, so the key itself is
                // never changed by this statement.
                pp.setString(i++, o.getContrato_empresa());				pp.setInt(i++, o.getIdcuenta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                int key = ps.executeUpdate();
                // After a nonnegative update count, lastQuery is replaced with the shorter
                // statement naming only the changed columns, or "" when no field differs from the
                // stored row.
                if(key >= 0) {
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
    public int remove(Ctastransferencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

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
    public Ctastransferencias find(Ctastransferencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
        if(jb == null)
             return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended exactly as it comes, directly after the base SQL.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
			int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound with setObject in list order starting at 1, so their order
                    // must match the placeholders in the prepared criteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row receives a fresh iterator starting at index 1, so every row walks the
                // join list from its first Join.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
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
    public List<Ctastransferencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ctastransferencias o = null;
        List<Ctastransferencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
			int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
    public List<Ctastransferencias> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
			int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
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
        return getCount(cb,GET_COUNT);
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
    public Ctastransferencias getEntityFromRS(ResultSet rs) throws SQLException {
        Ctastransferencias o = null;
        if(rs != null) {
            o = new Ctastransferencias();
            o.setIdcuenta(rs.getInt("idcuenta"));
            o.setCuentabancaria(rs.getString("cuentabancaria"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipotransferencia(rs.getInt("tipotransferencia"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setUsocuenta(rs.getInt("usocuenta"));
            o.setContrato_empresa(rs.getString("contrato_empresa"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException  {
        ModelMap mc = null;
        Ctastransferencias o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Ctastransferencias();
            o.setIdcuenta(rs.getInt(alias+".idcuenta"));
            // Column reads go by name, so index only counts this table's ten columns to pass a
            // position on to the next DAO; starting from 1 it reaches 11.
            index++;
            o.setCuentabancaria(rs.getString(alias+".cuentabancaria"));
            index++;
            o.setIdbanco(rs.getInt(alias+".idbanco"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setTipotransferencia(rs.getInt(alias+".tipotransferencia"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setUsocuenta(rs.getInt(alias+".usocuenta"));
            index++;
            o.setContrato_empresa(rs.getString(alias+".contrato_empresa"));
            index++;
            // With more joins left, the next Join's DAO class is obtained from the injector and
            // called with the same iterator, so each level consumes one Join. The innermost level
            // creates the ModelMap, and each level adds its entity under its alias while
            // returning. With joins aliased "c" then "b", "b" is added first, then "c".
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // A Join without a DAO class stops the mapping with a RuntimeException.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds, but does not execute, an UPDATE naming only the fields where after differs from
     * before, with after's values bound, and renders it as text through DBUtils. If only estatus
     * changes from 1 to 2, the result is the SET estatus = ? WHERE idcuenta = ? statement filled
     * with 2 and the id.
     */
    private String getShortUpdate(Ctastransferencias before, Ctastransferencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.ctastransferencias SET ";
        if(before.getIdcuenta() != after.getIdcuenta()){
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if(!before.getCuentabancaria().equals(after.getCuentabancaria())){
            temp += "cuentabancaria = ?, ";
            lista.add(after.getCuentabancaria());
        }
        if(before.getIdbanco() != after.getIdbanco()){
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getTipotransferencia() != after.getTipotransferencia()){
            temp += "tipotransferencia = ?, ";
            lista.add(after.getTipotransferencia());
        }
        // The first branch covers a non-null before value that differs, including a null after
        // value; the else branch covers only the remaining case of a null before value with a
        // non-null after value.
        if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getUsocuenta() != after.getUsocuenta()){
            temp += "usocuenta = ?, ";
            lista.add(after.getUsocuenta());
        }
        if(!before.getContrato_empresa().equals(after.getContrato_empresa())){
            temp += "contrato_empresa = ?, ";
            lista.add(after.getContrato_empresa());
        }
        // An unchanged prefix means no column differed, so "" is returned instead of an UPDATE
        // with an empty SET list.
        if(!temp.equals("UPDATE personal.ctastransferencias SET ")) {
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuenta = ?";
            lista.add(after.getIdcuenta());
        } else {
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
