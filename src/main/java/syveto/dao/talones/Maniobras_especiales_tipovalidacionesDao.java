/*
 * Reads and writes rows of the talones.maniobras_especiales_tipovalidaciones table through plain
 * JDBC: insert, update, delete, lookup by id, criteria and join queries, counts and the database
 * clock. Each data method opens its own connection from the injected Persistencia for the
 * configured server, runs one prepared statement and closes the result set, statement and
 * connection in finally. The shared lastQuery field is set to the rendered SQL before execution,
 * so the catch block can log it and callers can read it afterwards. SQL errors are logged and
 * returned as -1 or null rather than thrown. Join results are built by chaining getMapFromRS
 * across the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobras_especiales_tipovalidaciones;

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
import java.util.Objects;
import java.util.logging.Level;

public class Maniobras_especiales_tipovalidacionesDao implements syveto.core.GenericDao<Maniobras_especiales_tipovalidaciones> {

    /**
     * Supplies connections; server selects which database connect opens, and both are fixed at
     * construction.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the last statement with its parameters filled in. Every query method
     * except getCurrentDate overwrites it, so it reflects only the most recent call on this
     * instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobras_especiales_tipovalidaciones";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobras_especiales_tipovalidaciones";
    private static final String FIND_BY_ID = "SELECT * FROM talones.maniobras_especiales_tipovalidaciones WHERE idtipovalidacion = ? ";
    /**
     * The leading null lets the database assign idtipovalidacion. The five placeholders are bound
     * positionally, so this relies on the table's columns being in the order nombre, descripcion,
     * idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO talones.maniobras_especiales_tipovalidaciones VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.maniobras_especiales_tipovalidaciones WHERE idtipovalidacion = ? ";
    /**
     * Six placeholders: the five data columns, then the id in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE talones.maniobras_especiales_tipovalidaciones SET nombre = ?, descripcion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipovalidacion = ?";

    @Inject
    public Maniobras_especiales_tipovalidacionesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shortened diff UPDATE, or an empty string when no
     * field changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Maniobras_especiales_tipovalidaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Rendered before execution so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    public int edit(Maniobras_especiales_tipovalidaciones obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery. A null result, from
        // either a missing row or an SQL error, leads to -1.
        Maniobras_especiales_tipovalidaciones original = find(obj);
        if (original != null) {
            Maniobras_especiales_tipovalidaciones o = obj;
    
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
            
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id is bound last to match the WHERE placeholder, and the argument's id picks
                // the row to change.
                pp.setInt(i++, o.getIdtipovalidacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // Replaces the full UPDATE text with one listing only the columns that differ from
                // the stored row.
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
        return -1;
    }

    @Override
    public int remove(Maniobras_especiales_tipovalidaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdtipovalidacion());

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
    public Maniobras_especiales_tipovalidaciones find(Maniobras_especiales_tipovalidaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdtipovalidacion());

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
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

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
                    // Values are bound in list order starting at parameter 1, so they must match
                    // the placeholders in getPreparedCriteria.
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
                // A fresh iterator per row restarts the join chain at its first alias. Passing
                // null for the join lets this DAO take its alias from that first entry.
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
    public List<Maniobras_especiales_tipovalidaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Maniobras_especiales_tipovalidaciones o = null;
        List<Maniobras_especiales_tipovalidaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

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
    public List<Maniobras_especiales_tipovalidaciones> findAll() {
        // A null criteria makes findBy run the bare select, so this returns all rows, or null on
        // error.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);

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
        // Counts rows of this table matching the criteria; a null criteria counts them all.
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
        Connection conn = this.persistencia.connect(this.server);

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
    public Maniobras_especiales_tipovalidaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Maniobras_especiales_tipovalidaciones o = null;
        if (rs != null) {
            o = new Maniobras_especiales_tipovalidaciones();
            o.setIdtipovalidacion(rs.getInt("idtipovalidacion"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join j) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Maniobras_especiales_tipovalidaciones o = null;
        
        if (rs != null && join != null) {
            String alias = null;
            if (j != null) {
                alias = j.getAlias();
            } else if (join.hasNext()) {
                Join join_item = join.next();
                alias = join_item.getAlias();
            }
            o = new Maniobras_especiales_tipovalidaciones();
            o.setIdtipovalidacion(rs.getInt(alias + ".idtipovalidacion"));
            // Columns are read by name, so index only counts them. Called with 1, it reaches 7
            // before being handed to the next DAO.
            index++;
            
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            if (join.hasNext()) {
                Join join_item = join.next();
                // A join without a DAO class cannot be mapped and aborts the whole row with this
                // exception.
                if (join_item.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                syveto.core.GenericDao dao = (syveto.core.GenericDao) InjectorContainer.getInject().getInstance(join_item.getDao());
                mc = dao.getMapFromRS(rs, index, join, join_item);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging-only UPDATE listing just the fields that differ between before and after,
     * with after's values rendered in. The statement is never executed. For example, if only
     * nombre changed, the result is the nombre SET clause followed by the id WHERE clause, with
     * the new name and the id filled in.
     */
    private String getShortUpdate(Maniobras_especiales_tipovalidaciones before, Maniobras_especiales_tipovalidaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String nombreClase = "talones.maniobras_especiales_tipovalidaciones";
        String temp = "UPDATE " + nombreClase + " SET ";
        
        if (before.getIdtipovalidacion() != after.getIdtipovalidacion()) {
            temp += "idtipovalidacion = ?, ";
            lista.add(after.getIdtipovalidacion());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // int fields compare by value, while strings above use Objects.equals so that null on
        // either side counts as a change.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // This branch covers a non-null before date that differs, including when after is null.
        // The else branch catches a null before with a non-null after. When both are null, != is
        // false and nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if (!temp.equals("UPDATE " + nombreClase + " SET ")) {
            // Drops the trailing ", " left by the last SET clause before appending the WHERE.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipovalidacion = ?";
            lista.add(after.getIdtipovalidacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no field differed.
            return "";
        }
    }

}
