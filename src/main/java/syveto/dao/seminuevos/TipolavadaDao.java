/*
 * Reads and writes rows of the seminuevos.tipolavada table, which has the columns idtipolavada,
 * nombre, fechamod and horamod. Each operation opens its own connection to the injected server
 * through Persistencia, binds its parameters in column order and runs one statement. It then
 * closes the result set, statement and connection in a finally block. Most operations first reset
 * lastQuery and then store a readable form of the SQL, so a failure can be logged with that text
 * before the method returns -1 or null. edit reads the current row through find and then keeps
 * only the changed columns in lastQuery. findBy with a JoinBuilder builds a ModelMap per row by
 * chaining getMapFromRS through the DAO of each join, which it gets from the injector.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Tipolavada;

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
 * Serves as the GenericDao for Tipolavada, so join chains started by other DAOs can also reach it
 * through the injector.
 */
public class TipolavadaDao implements GenericDao<Tipolavada>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable SQL of the most recent operation on this instance, and the next operation
     * that resets it overwrites it; getCurrentDate and the early return of findBy for a null
     * JoinBuilder leave it as it was.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.tipolavada";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.tipolavada";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.tipolavada WHERE idtipolavada = ?";
    /**
     * Binds positionally by table column order, so the four parameters must be set as id, nombre,
     * fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.tipolavada VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.tipolavada WHERE idtipolavada = ?";
    /**
     * The fifth parameter is the id of the stored row, so the WHERE clause picks the row while the
     * first parameter rewrites its id.
     */
    private static final String UPDATE = "UPDATE seminuevos.tipolavada SET idtipolavada = ?, nombre = ?, fechamod = ?, horamod = ? WHERE idtipolavada = ?";
    
    /**
     * Receives the server name bound under "Server13", and every method passes it to
     * persistencia.connect.
     */
    @Inject
    public TipolavadaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    

    /**
     * After a successful edit this returns only the changed columns, and it returns an empty
     * string when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Tipolavada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipolavada());
            pp.setString(i++, o.getNombre());
            // Converts java.util dates through getTime into java.sql.Date and Time, and binds SQL
            // NULL when the field is null.
            pp.setDate(i++, o.getFechamod()!= null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);
            // Built before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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

    @Override
    public int edit(Tipolavada obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery, which is why
        // lastQuery is rebuilt below.
        Tipolavada original = find(obj);
        if (original != null) {
            Tipolavada o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdtipolavada());
                pp.setString(i++, o.getNombre());
                pp.setDate(i++, o.getFechamod()!= null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, original.getIdtipolavada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this replaces lastQuery even
                // when zero rows matched. Example: when nombre, fechamod and horamod all equal the
                // stored values, lastQuery becomes "".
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Tipolavada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipolavada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    @Override
    public Tipolavada find(Tipolavada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipolavada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Binds values with setObject in list order, so their order must match the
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
                // Passes a fresh iterator over the join list for each row, so every row walks the
                // whole join chain from the first alias.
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
    
    @Override
    public List<Tipolavada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipolavada o = null;
        List<Tipolavada> list = new ArrayList<>();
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
    public List<Tipolavada> findAll() {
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
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            if (rs.next()) {
                java.util.Date o= rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Tipolavada getEntityFromRS(ResultSet rs) throws SQLException {
        Tipolavada o = null;
        if (rs != null) {
            o = new Tipolavada();
            o.setIdtipolavada(rs.getInt("idtipolavada"));
            o.setNombre(rs.getString("nombre"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipolavada o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipolavada();
            o.setIdtipolavada(rs.getInt(alias + ".idtipolavada"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Only the last DAO in the chain creates the ModelMap, and each earlier DAO adds its
            // model on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Raised when a join has no DAO class to continue the chain, and findBy turns
                    // it into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Gets the next DAO from the injector by class, so that DAO receives its own
                // constructor dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Tipolavada before, Tipolavada after) throws SQLException {
        // Builds a readable UPDATE that lists only the columns that differ. It is used only for
        // the text stored in lastQuery and is never executed.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE seminuevos.tipolavada SET ";
        if (before.getIdtipolavada() != after.getIdtipolavada()) {
            temp += "idtipolavada = ?, ";
            lista.add(after.getIdtipolavada());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // Covers a stored date that is set and differs, including one cleared to null. The else
        // branch covers a date that was null and is now set. When both are null, neither branch
        // adds the column.
        if (before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Uses the same two branches for the time column: example, a stored horamod that is null
        // with a new value set passes the first test as false and matches the second.
        if (before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // When no column changed, the bare prefix is left, and the method returns an empty string
        // instead of an UPDATE with nothing to set.
        if (!temp.equals("UPDATE seminuevos.tipolavada SET ")) {
            // Drops the trailing ", " of the last column, e.g. a change to nombre alone with "B"
            // yields "UPDATE seminuevos.tipolavada SET nombre = ? WHERE idtipolavada = ?" with
            // parameter list [B, idtipolavada].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipolavada = ?";
            lista.add(after.getIdtipolavada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
