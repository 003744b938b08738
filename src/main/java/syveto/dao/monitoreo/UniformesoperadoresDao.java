/*
 * Reads and writes rows of monitoreo.uniformesoperadores over JDBC, keyed by the pair
 * iduniformeoperador and idoperador. Each data-access method opens its own connection through
 * persistencia on the injected server name, binds parameters through PreparedParams and closes
 * result set, statement and connection in finally. An SQLException is logged with lastQuery and
 * becomes a return value: -1, null or an empty result. lastQuery is instance state that each call
 * overwrites; edit runs find first and may then replace it with a statement listing only the
 * changed columns. Joined queries chain getMapFromRS across DAOs, one per join, and gather every
 * model into one ModelMap.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Uniformesoperadores;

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

public class UniformesoperadoresDao implements GenericDao<Uniformesoperadores> {
    protected Persistencia persistencia;
    /**
     * Named "Server13" at injection; passed to persistencia.connect on every call, so each
     * operation gets a new connection that it closes itself.
     */
    protected String server;
    /**
     * Holds the rendered SQL of the latest call, which the logging and getLastQuery use; most
     * methods reset it to "" first, getCurrentDate does not touch it.
     */
    protected String lastQuery="";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.uniformesoperadores";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.uniformesoperadores";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.uniformesoperadores WHERE iduniformeoperador = ? AND idoperador = ? ";
    /**
     * Values go in table column order, so the seven placeholders depend on that order; the first
     * column gets null and create reads its value back as a generated key.
     */
    private static final String INSERT = "INSERT INTO monitoreo.uniformesoperadores VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.uniformesoperadores WHERE iduniformeoperador = ? AND idoperador = ? ";
    /**
     * Only the six non-key columns are set; the two key columns sit in the WHERE clause, so edit
     * cannot move a row to another key.
     */
    private static final String UPDATE = "UPDATE monitoreo.uniformesoperadores SET operador = ?, idunidad = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE iduniformeoperador = ? AND idoperador = ?";

    @Inject
    public UniformesoperadoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Uniformesoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = -1;
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getOperador());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getEstatus());
            // A null date or time is bound as null rather than converted, so the column receives
            // SQL NULL.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            // lastQuery is rendered before execution so a failing insert is logged with its actual
            // values.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

            // key first holds the update count; if the driver returns no generated-key row, that
            // count (1 for one inserted row) is what the caller gets.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
                key = rs.getLong(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    @Override
    public int edit(Uniformesoperadores obj) {
        lastQuery = "";
        int key = -1;
        // The lookup uses obj's two key fields; if it finds nothing, the method returns -1 without
        // opening a connection, and lastQuery holds the SELECT that find ran.
        Uniformesoperadores original = find(obj);
        if(original != null) {
            Uniformesoperadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getOperador());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIduniformeoperador());
                pp.setInt(i++, o.getIdoperador());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                key = ps.executeUpdate();

                // executeUpdate returns zero or more on success, so after any successful update
                // lastQuery holds the short form, which is "" when no field changed.
                if( key >=0 ) {
                    lastQuery= this.getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return key;
    }

    @Override
    public int remove(Uniformesoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIduniformeoperador());
            pp.setInt(i++,o.getIdoperador());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Uniformesoperadores find(Uniformesoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIduniformeoperador());
            pp.setInt(i++,o.getIdoperador());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are bound values; with none, the criteria
                // text is appended as is, so it must bring its own leading space or keyword.
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb!= null) {
                if(cb.getValuesList()!=null) {
                // Parameters are bound in list order starting at 1, so the values must match the
                // order of the placeholders in getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts a new iterator over the join list at index 1, so every row walks
                // the whole join chain again.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Uniformesoperadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Uniformesoperadores o = null;
        List<Uniformesoperadores> list = new ArrayList<Uniformesoperadores>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb!= null) {
                if(cb.getValuesList()!=null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Uniformesoperadores> findAll() {
        // The null builder makes findBy run the unfiltered base SELECT.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb!= null) {
                if(cb.getValuesList()!=null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
        java.util.Date o = null;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Uniformesoperadores getEntityFromRS(ResultSet rs) throws SQLException {
        Uniformesoperadores o = null;
        if (rs != null) {
            o = new Uniformesoperadores();
            o.setIduniformeoperador(rs.getInt("iduniformeoperador"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setOperador(rs.getString("operador"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Uniformesoperadores o = null;
        if (rs != null && join!=null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Uniformesoperadores();
            o.setIduniformeoperador(rs.getInt(alias+ ".iduniformeoperador"));
            // index moves one step per column read, so after the eight columns a call that started
            // at 1 passes 9 to the next DAO.
            ++index;
            o.setIdoperador(rs.getInt(alias+ ".idoperador"));
            ++index;
            o.setOperador(rs.getString(alias+ ".operador"));
            ++index;
            o.setIdunidad(rs.getInt(alias+ ".idunidad"));
            ++index;
            o.setEstatus(rs.getInt(alias+ ".estatus"));
            ++index;
            o.setFechamod(rs.getDate(alias+ ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias+ ".horamod"));
            ++index;
            o.setIdpersonal(rs.getInt(alias+ ".idpersonal"));
            ++index;

            // The same iterator goes to the next DAO, which reads its own columns and, when the
            // iterator is empty, creates the map; each DAO then adds its model as the calls
            // return, giving one entry per join alias.
            if(join.hasNext()) {
                Join j = join.next();

                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("unchecked")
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
     * Regresa un update solamente con los campos que el usuario modifico.
     */
    private String getShortUpdate(Uniformesoperadores before, Uniformesoperadores after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE monitoreo.uniformesoperadores SET ";
        if( before.getIduniformeoperador() != after.getIduniformeoperador() ){
            temp += "iduniformeoperador = ?, ";
            lista.add(after.getIduniformeoperador());
        }
        if( before.getIdoperador() != after.getIdoperador() ){
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if( !before.getOperador().equals(after.getOperador())){
            temp += "operador = ?, ";
            lista.add(after.getOperador());
        }
        if( before.getIdunidad() != after.getIdunidad() ){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if( before.getEstatus() != after.getEstatus() ){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old date that differs; the else branch covers old
        // null with new non-null, and two nulls add nothing because the references are equal.
        if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if( before.getFechamod() != after.getFechamod() && 
                (before.getFechamod() == null  || after.getFechamod() == null) ){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if( before.getHoramod() != after.getHoramod() && 
                (before.getHoramod() == null  || after.getHoramod() == null) ){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if( before.getIdpersonal() != after.getIdpersonal() ){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // If no column was added the text still equals the bare prefix and "" is returned;
        // otherwise substring drops the trailing ", " before the key condition is appended.
        if( !temp.equals("UPDATE monitoreo.uniformesoperadores SET ") ){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE iduniformeoperador = ? AND idoperador = ?";
            lista.add(after.getIduniformeoperador());
            lista.add(after.getIdoperador());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
