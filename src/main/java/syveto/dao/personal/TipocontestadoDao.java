/*
 * Provides JDBC access to the personal.tipocontestado table: inserting, updating and deleting
 * rows, looking one up by id, filtering and counting with a CriteriaBuilder, and turning rows into
 * Tipocontestado objects or, for joins, into ModelMap results. Each public method opens its own
 * connection through Persistencia for the injected server name, prepares and runs one statement,
 * and closes the result set, statement and connection in finally. Before running, most methods
 * store the SQL with its parameters filled in into lastQuery, which is logged on failure and
 * exposed by getLastQuery. Because lastQuery is one instance field, concurrent calls on the same
 * instance overwrite each other's value. Errors are logged and turned into -1 or null results
 * instead of being thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tipocontestado;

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

public class TipocontestadoDao implements GenericDao<Tipocontestado> {

    /**
     * Source of connections; every method asks it for a fresh connection to server and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement; every method except getCurrentDate resets it to ""
     * first, and after a successful edit it holds the shorter changed-columns form.
     */
    protected String lastQuery = "";

    @Inject
    public TipocontestadoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Default base query for getCount; criteria text is appended to it exactly as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.tipocontestado"; 

    private static final String FIND_BY_BASE = "SELECT * FROM personal.tipocontestado";

    private static final String FIND_BY_ID = "SELECT * FROM personal.tipocontestado WHERE idtipocontestado = ? ";

    /**
     * Null is passed for the first column and the new key is read back from the generated keys;
     * the six placeholders must match the table's remaining column order and the bind order in
     * create.
     */
    private static final String INSERT = "INSERT INTO personal.tipocontestado VALUES (null,?,?,?,?,?,?)"; 

    private static final String DELETE = "DELETE FROM personal.tipocontestado WHERE idtipocontestado = ? "; 

    /**
     * Placeholder order matches the bind order in edit, with the id bound seventh for the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE personal.tipocontestado SET nombre = ?, descripcion = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipocontestado = ?"; 

    /**
     * Binds the six non-key fields in INSERT order and returns the generated key, or -1 if the SQL
     * fails.
     */
    @Override
    public long create(Tipocontestado entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, entity.getNombre()); 
            pp.setString(i++, entity.getDescripcion()); 
            pp.setInt(i++, entity.getEstatus()); 
            pp.setInt(i++, entity.getIdpersonal()); 
         	// The java.util.Date is converted through its epoch milliseconds into java.sql.Date; a
         	// null field is bound as null.
         	pp.setDate(i++, entity.getFechamod() != null ? new java.sql.Date(entity.getFechamod().getTime()) : null); 
         	pp.setTime(i++, entity.getHoramod() != null ? new java.sql.Time(entity.getHoramod().getTime()) : null); 
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the affected row count, so if the driver returns no generated key the
            // method returns that count (for example 1) instead of an id.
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

    /**
     * Updates every non-key column of the row with the entity's id and returns the affected row
     * count, or -1 when the row could not be loaded or the update failed.
     */
    @Override
    public int edit(Tipocontestado entity) {
        lastQuery = "";
        // find opens its own connection and resets lastQuery; a null result here, whether from a
        // missing row or a query error, skips the update entirely.
        Tipocontestado old = find(entity);
        if(old != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, entity.getNombre()); 
                pp.setString(i++, entity.getDescripcion()); 
                pp.setInt(i++, entity.getEstatus()); 
                pp.setInt(i++, entity.getIdpersonal()); 
             	pp.setDate(i++, entity.getFechamod() != null ? new java.sql.Date(entity.getFechamod().getTime()) : null); 
             	pp.setTime(i++, entity.getHoramod() != null ? new java.sql.Time(entity.getHoramod().getTime()) : null); 

                // The id goes last because it fills the WHERE placeholder; i ends at 8 after seven
                // binds.
                pp.setInt(i++, entity.getIdtipocontestado());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns a row count of zero or more, so a successful update always
                // replaces lastQuery with the changed-columns statement, which is "" when old and
                // entity match.
                if(key >= 0) {
                    lastQuery = getShortUpdate(old, entity);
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

    /**
     * Deletes by id only; returns 0 when no row has that id and -1 on an SQL error.
     */
    @Override
    public int remove(Tipocontestado entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, entity.getIdtipocontestado());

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

    /**
     * Only the entity's id is used; the returned object is newly built from the row, not the
     * argument.
     */
    @Override
    public Tipocontestado find(Tipocontestado entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, entity.getIdtipocontestado());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // A missing row and a failed query both yield null, so callers cannot tell them apart.
            if(!rs.next()) return null;
            entity = getEntityFromRS(rs);
            return entity;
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
     * Runs the join builder's SELECT with optional criteria and returns one ModelMap per row; a
     * null builder gives an empty list without touching the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no bound values the criteria text is appended directly with no WHERE, so it
                // must bring its own leading space and keywords.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row restarts the chain at index 1 with a fresh iterator over the join list,
                // whose first join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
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
     * Same build-and-bind steps as the join variant but over FIND_BY_BASE, mapping each row
     * through getEntityFromRS; no matches give an empty list, an SQL error gives null.
     */
    @Override
    public List<Tipocontestado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipocontestado entity = null;
        List list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while(rs.next()) {
                entity = getEntityFromRS(rs);
                if(entity != null) list.add(entity);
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

    /**
     * Null criteria makes findBy run FIND_BY_BASE unchanged, returning every row.
     */
    @Override
    public List<Tipocontestado> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT whose first column holds the count; returns that value from the
     * first row, 0 when no row comes back, and -1 on error.
     */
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
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    // If getPreparedCriteria returns "estatus = ?" with values [1], the statement
                    // becomes "SELECT COUNT(*) FROM personal.tipocontestado WHERE estatus = ?"
                    // with 1 bound first.
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
            if(rs.next()) {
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
     * Reads the time from the database server rather than the JVM clock; lastQuery is left
     * untouched and the literal query text is logged instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()) {
                java.util.Date date = rs.getTimestamp(1);
                return date;
            }
            return null;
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
     * Reads the row the cursor is on by plain column names, so the caller must already have called
     * next; a null result set is the only case that returns null.
     */
    @Override
    public Tipocontestado getEntityFromRS(ResultSet rs) throws SQLException {
        Tipocontestado entity = null;
        if(rs != null) {
            entity = new Tipocontestado();

            entity.setIdtipocontestado(rs.getInt("idtipocontestado")); 
            entity.setNombre(rs.getString("nombre")); 
            entity.setDescripcion(rs.getString("descripcion")); 
            // getInt returns 0 for SQL NULL, so null estatus or idpersonal values come back as 0.
            entity.setEstatus(rs.getInt("estatus")); 
            entity.setIdpersonal(rs.getInt("idpersonal")); 
                entity.setFechamod(rs.getDate("fechamod")); 
                entity.setHoramod(rs.getTime("horamod")); 
            return entity;
        }
        return null;
    }

    /**
     * Builds one entity from alias-qualified columns and, when more joins remain, passes the
     * shared iterator and index to the next join's DAO; the last DAO in the chain creates the
     * ModelMap and each DAO adds its entity under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null; 
        Tipocontestado entity = null;
        if(rs != null && join != null) {
            String alias = null;
            // A null actual means this DAO starts the chain, so it takes its alias from the first
            // join in the iterator; otherwise the caller already consumed that join and passes it
            // in.
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            entity = new Tipocontestado();
            entity.setIdtipocontestado(rs.getInt(alias + "." + "idtipocontestado")); 
            // index counts the seven columns this table occupies and is handed on to the next DAO,
            // while the reads themselves use labels rather than positions.
            index++;
            entity.setNombre(rs.getString(alias + "." + "nombre")); 
            index++;
            entity.setDescripcion(rs.getString(alias + "." + "descripcion")); 
            index++;
            entity.setEstatus(rs.getInt(alias + "." + "estatus")); 
            index++;
            entity.setIdpersonal(rs.getInt(alias + "." + "idpersonal")); 
            index++;
                entity.setFechamod(rs.getDate(alias + "." + "fechamod")); 
                index++;
                entity.setHoramod(rs.getTime(alias + "." + "horamod")); 
                index++;
            if(join.hasNext()) {
                Join j = join.next(); 
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO class is instantiated through the shared injector, so every
                // joined DAO must be bindable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, entity);
        }
        return mc;
    }

    /**
     * Builds a text-only UPDATE listing just the columns that differ, using after's values and
     * after's id in the WHERE; it is used for lastQuery and never executed.
     */
    private String getShortUpdate(Tipocontestado before, Tipocontestado after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE personal.tipocontestado SET ";

        if(before.getIdtipocontestado() != after.getIdtipocontestado()) {
            temp += "idtipocontestado = ?, ";
            lista.add(after.getIdtipocontestado());
        }
        // Uses equals on before's value, so before's nombre and descripcion are dereferenced
        // directly.
        if(!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null before that differs from after; the else branch
        // catches before null with after non-null, since two nulls or two equal values match
        // neither.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // No differing column leaves the prefix unchanged, and "" is returned.
        if(temp.equals("UPDATE personal.tipocontestado SET ")) return "";
        // Drops the trailing ", "; for example, if only estatus changes from 1 to 2 on id 5, the
        // result is "UPDATE personal.tipocontestado SET estatus = ? WHERE idtipocontestado = ?"
        // rendered with [2, 5].
        temp = temp.substring(0, temp.length() - 2);

        temp += " WHERE " + "idtipocontestado = ?";
        lista.add(after.getIdtipocontestado());

        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
