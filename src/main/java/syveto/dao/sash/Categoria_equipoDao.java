/*
 * Data access for the sash.categoria_equipo table over JDBC. Each method that talks to the
 * database opens its own connection to the injected server through persistencia, binds values
 * through PreparedParams or setObject, runs one statement and closes the result set, statement and
 * connection in finally. Before each statement runs, lastQuery is cleared and then set to the SQL
 * text with its values filled in; edit later replaces it with a shorter UPDATE that lists only the
 * changed columns. SQL errors are logged together with lastQuery and reported as -1 or null
 * instead of being thrown. The join variant of findBy builds one ModelMap per row by chaining
 * getMapFromRS through the DAO of each joined table.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Categoria_equipo;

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

public class Categoria_equipoDao implements GenericDao<Categoria_equipo> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest statement with its values inlined, for logging and for
     * getLastQuery; it is shared by all calls on the same instance and is reset to "" at the start
     * of most methods.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.categoria_equipo";
    private static final String FIND_BY_BASE = "SELECT * FROM sash.categoria_equipo";
    private static final String FIND_BY_ID = "SELECT * FROM sash.categoria_equipo WHERE idcategoria = ? ";
    /**
     * The values are positional, so they follow the table's column order: null for the key column,
     * then nombre, estatus, fechamod, horamod and idpersonal, which is the order create binds them
     * in.
     */
    private static final String INSERT = "INSERT INTO sash.categoria_equipo VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM sash.categoria_equipo WHERE idcategoria = ? ";
    /**
     * The five data columns come first and the id is the sixth placeholder, which is why edit
     * binds idcategoria last.
     */
    private static final String UPDATE = "UPDATE sash.categoria_equipo SET nombre = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idcategoria = ?";

    /**
     * Guice supplies the server name bound as "Server13"; every persistencia.connect call in this
     * class uses it.
     */
    @Inject
    public Categoria_equipoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Categoria_equipo o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            // The java.util.Date value keeps its milliseconds when wrapped as java.sql.Date; a
            // null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());

            // lastQuery is set before execution so that a failing INSERT is logged with its full
            // text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the affected-row count (for example 1) and is overwritten only if
            // getGeneratedKeys yields a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Categoria_equipo obj) {
        lastQuery = "";
        // Loads the stored row with the same idcategoria first. If none exists, or find fails,
        // nothing is updated and -1 is returned; otherwise the stored row is used to compute the
        // short update text.
        Categoria_equipo original = find(obj);

        if(original != null){
            Categoria_equipo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getEstatus());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal());
        pp.setInt(i++, o.getIdcategoria());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // After a successful update, lastQuery becomes the UPDATE limited to the changed
                // columns, or "" when no field differs from the stored row.
                if(key >= 0){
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

        return -1;
    }

    @Override
    public int remove(Categoria_equipo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    pp.setInt(i++, o.getIdcategoria());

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
    public Categoria_equipo find(Categoria_equipo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    pp.setInt(i++, o.getIdcategoria());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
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


    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The base SQL is the JoinBuilder's text. " WHERE " is inserted only when the criteria
            // carry bound values; otherwise the criteria text is appended as it is, which suits
            // fragments that have no placeholders.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, so the placeholders in
                        // getPreparedCriteria must appear in that same order.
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
                // Each row starts with a fresh iterator over the join list and index 1, so the
                // first join supplies this table's alias and the rest of the chain is handed on to
                // the other DAOs.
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
    public List<Categoria_equipo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Categoria_equipo o = null;
        List<Categoria_equipo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	@Override
    public List<Categoria_equipo> findAll() {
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            java.util.Date o = null;

            if (rs.next()) {
            	o = rs.getTimestamp(1);
            } else {
                return null;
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

    @Override
    public Categoria_equipo getEntityFromRS(ResultSet rs) throws SQLException {
        Categoria_equipo o = null;
        if (rs != null) {
            o = new Categoria_equipo();
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Categoria_equipo o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Categoria_equipo();
            o.setIdcategoria(rs.getInt(alias + ".idcategoria"));index++;
            o.setNombre(rs.getString(alias + ".nombre"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
            // Delegate the next joined table to its own DAO
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("rawtypes")
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map, and each DAO adds its model to
                // it as the recursion returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }


    // Builds an UPDATE statement holding only the columns that changed
    private String getShortUpdate(Categoria_equipo before, Categoria_equipo after) throws SQLException{
        // Values are collected in the same order their placeholders are appended, so DBUtils can
        // fill them in one by one.
        ArrayList<Object> lista = new ArrayList<>();

        String Base = "UPDATE sash.categoria_equipo SET ";
        String temp = Base;
        
        // Compares fields one by one and appends "column = ?, " for each difference. For example,
        // if only estatus changed from 1 to 0 on id 7, the text becomes an UPDATE of estatus alone
        // with values 0 and 7.
        if(before.getIdcategoria() != after.getIdcategoria()){
            temp += "idcategoria = ?, ";
            lista.add(after.getIdcategoria());
        }
        
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        // The first branch catches a non-null old date that differs, including one changed to
        // null. The second catches null changed to a value. When both are null, nothing is added.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
            
        // Same two-branch null handling as fechamod, applied to the time column.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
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
        
        // temp still equals Base when no column differed, and in that case "" is returned.
        if(!temp.equals(Base)){
            // Drops the trailing ", " left by the last appended column before adding the WHERE
            // clause.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcategoria = ?";
            // The id placeholder is bound from the new entity, and it is always the last value in
            // the list.
            lista.add(after.getIdcategoria());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }
}
