/*
 * Maps rows of siat.catalogo_elementos to Catalogo_elementos objects and back, using plain JDBC
 * prepared statements. Each public method opens its own connection from persistencia for the
 * configured server, binds its parameters, runs one statement and closes the statement, result set
 * and connection in a finally block. Before running a statement, most methods store a readable
 * copy of the SQL with its values filled in as lastQuery, which is logged on failure and can be
 * read later through getLastQuery. Errors are caught and returned as values, -1 for writes and
 * counts and null for lookups, instead of being thrown. edit reads the stored row with find,
 * writes the new values, then replaces lastQuery with a statement that lists only the columns that
 * changed.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Catalogo_elementos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data Access Object para la tabla siat.catalogo_elementos
 */
public class Catalogo_elementosDao implements GenericDao<Catalogo_elementos> {

    /**
     * Source of connections; each operation calls connect(server) once and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    
    /**
     * Name handed to persistencia.connect on every call; injected from the binding named
     * Server205.
     */
    protected String server;
    
    /**
     * Overwritten at the start of every operation except getCurrentDate, so it only describes the
     * most recent call made on this instance.
     */
    protected String lastQuery = "";
    
    /**
     * Base text for getCount; criteria text from a CriteriaBuilder is appended directly to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.catalogo_elementos";
    
    private static final String FIND_BY_BASE = "SELECT * FROM siat.catalogo_elementos";
    
    private static final String FIND_BY_ID = "SELECT * FROM siat.catalogo_elementos WHERE id_catalogo_elementos = ? ";
    
    /**
     * No column list is given, so the seven values are matched to the table's columns by position,
     * and create must bind them in that same order.
     */
    private static final String INSERT = "INSERT INTO siat.catalogo_elementos VALUES (?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM siat.catalogo_elementos WHERE id_catalogo_elementos = ? ";
    
    /**
     * The key is the seventh and last placeholder, so edit binds the six data columns first and
     * the id after them.
     */
    private static final String UPDATE = "UPDATE siat.catalogo_elementos SET nombre_elemento = ?, tipo = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE id_catalogo_elementos = ?";

    // Constructor
    @Inject
    public Catalogo_elementosDao(Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Último query ejecutado
     * @return Query Sql
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea un entidad Catalogo_elementos
     * @param o Catalogo_elementos
     * @return Número de filas afectadas, -1 en caso de error
     */
    @Override
    public long create(Catalogo_elementos o) {
        // Cleared first so that a failure before the query text is built logs an empty string
        // instead of the previous call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // i is the 1-based JDBC parameter index, advanced after each bind: the id goes to 1
            // and hora ends at 7.
            int i = 1;

            pp.setInt(i++, o.getId_catalogo_elementos());

            pp.setString(i++, o.getNombre_elemento());

            pp.setInt(i++, o.getTipo());

            pp.setInt(i++, o.getEstatus());

            pp.setInt(i++, o.getIdpersonal());

            // The date and time are converted through their epoch milliseconds; a null value is
            // passed on as null instead of being dereferenced.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));

            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));

            // Built before execution so that, if executeUpdate throws, the log shows the statement
            // with the values that were bound.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful insert gives 1.
            long key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            // The SQLException is logged with lastQuery and the current stack and becomes -1;
            // callers must check the return value.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Edita una entidad Catalogo_elementos
     * @param obj Catalogo_elementos
     * @return Número de filas afectadas
     */
    @Override
    public int edit(Catalogo_elementos obj) {
        lastQuery = "";
        // find runs its own query on its own connection and overwrites lastQuery; its result is
        // the stored row before the change, which getShortUpdate needs afterwards. If no row has
        // this id, or the lookup fails, nothing is written and -1 is returned.
        Catalogo_elementos original = find(obj);

        if (original != null) {
            Catalogo_elementos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre_elemento());
                
                pp.setInt(i++, o.getTipo());
                
                pp.setInt(i++, o.getEstatus());
                
                pp.setInt(i++, o.getIdpersonal());
                
                pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
                
                pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
                

                // The id fills the WHERE placeholder; only this field selects the row, and the
                // other six are written over it.
                pp.setInt(i++, o.getId_catalogo_elementos());


                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // A row count is never negative, so once the statement completes, lastQuery is
                // replaced by the short form, which holds only the changed columns or is an empty
                // string when nothing differed.
                if (key >= 0) {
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
            // Same value as an SQL error, so a caller cannot tell a missing row from a failed
            // update.
            return -1;
        }
    }

    /**
     * Elimina una entidad Catalogo_elementos
     * @param o Catalogo_elementos
     * @return Número de filas afectadas
     */
    @Override
    public int remove(Catalogo_elementos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            // Only the id is read from o; its other fields do not affect which row is deleted.
            pp.setInt(i++, o.getId_catalogo_elementos());


            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // 0 when no row has this id, otherwise the number of rows deleted.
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
     * Busca una entidad Catalogo_elementos
     * @param o Catalogo_elementos
     * @return Catalogo_elementos
     */
    @Override
    public Catalogo_elementos find(Catalogo_elementos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getId_catalogo_elementos());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // No matching row gives null, and so does an SQLException, so null alone does not show
            // which case happened.
            if (!rs.next()) {
                return null;
            }

            // Only the first row is read. A new instance is built from it and returned, so the
            // argument object is left unchanged.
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

    /**
     * Busca entidades relacionadas con Catalogo_elementos
     * @param cb Criterias
     * @param jb Joins
     * @return List&lt;ModelMap&gt; Catalogo_elementos
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SELECT text to run, so an empty list is returned
        // without opening a connection.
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
            try {
                // Three SQL shapes: with no criteria the join SQL runs as is; with bound values "
                // WHERE " is inserted before the criteria; with no values the criteria text is
                // appended directly, so it has to supply its own leading separator.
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
                        // Values are bound in list order to placeholders 1..n, so their order must
                        // match the ? marks in getPreparedCriteria.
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
                    // Each row starts from a fresh iterator over jb's joins, so the first join's
                    // alias always names this table's columns. Later joins are read from the same
                    // row by their own DAOs, and column counting starts at 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }

                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca todas las entidades Catalogo_elementos
     * @param cb Criterias
     * @return List&lt;Catalogo_elementos&gt;
     */
    @Override
    public List<Catalogo_elementos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_elementos o = null;
        List<Catalogo_elementos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            try {
                // Same three SQL shapes as the join variant, built on SELECT * from this table
                // alone.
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
                    // Columns are read by name, so SELECT * works whatever the table's column
                    // order is.
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }

                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca todas las entidades Catalogo_elementos
     * @return List&lt;Catalogo_elementos&gt;
     */
    @Override
    public List<Catalogo_elementos> findAll() {
        // With no criteria the whole table is read; the result is an empty list for an empty table
        // and null if the query fails.
        return findBy(null);
    }

    /**
     * Cuenta el número de registros
     * @param cb Criterias
     * @param query Consulta sql
     * @return Número de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must return the count in the first column of its first row. Example: getCount()
        // passes null criteria and GET_COUNT, so the statement is run unchanged. The result is 0
        // if no row comes back and -1 on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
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
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Cuenta el número de registros
     * @param cb Criterias
     * @return Número de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, using the same WHERE rules as findBy.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Cuenta el número de registros
     * @return Número de registros
     */
    @Override
    public int getCount() {
        // Counts every row of the table, with no criteria.
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual del servidor de base de datos
     * @return Date
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Reads the database server's clock, not the JVM's; lastQuery is not changed, and the
            // fixed SQL text is logged directly on error.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            // Timestamp is a subclass of java.util.Date and is returned as is, keeping the time of
            // day.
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

    /**
     * Obtiene una entidad Catalogo_elementos
     * @param rs ResultSet
     * @return Catalogo_elementos
     * @throws SQLException
     */
    @Override
    public Catalogo_elementos getEntityFromRS(ResultSet rs) throws SQLException{

        Catalogo_elementos o = null;

        // Reads the row under the cursor without moving it, so the caller must already have called
        // next; null is returned only when rs itself is null.
        if (rs != null) {
            o = new Catalogo_elementos();

            o.setId_catalogo_elementos(rs.getInt("id_catalogo_elementos"));

            o.setNombre_elemento(rs.getString("nombre_elemento"));

            o.setTipo(rs.getInt("tipo"));

            o.setEstatus(rs.getInt("estatus"));

            o.setIdpersonal(rs.getInt("idpersonal"));

            o.setFecha(rs.getDate("fecha"));

            o.setHora(rs.getTime("hora"));
            return o;
        } 
        return null;

    }

    /**
     * Obtiene una mapa con las entidades relacionadas
     * @param rs ResultSet
     * @param index Número del índice de la columna
     * @param join Iterator con la lista de joins
     * @param actual Join actual
     * @return ModelMap con los join
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_elementos o = null;

        if (rs == null || join == null) {
            return null;
        } else {
            String alias = null;
            // el join actual puede ser null o contener un join
            if (actual != null) {
                // esto significa que ahora se quiere obtener un join del join actual
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                // On the first call actual is null, so this table takes the next join in the list,
                // which is the first, and that join's alias is consumed here.
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_elementos();

            // Each column is looked up under the label alias + "." + column name. For example,
            // with alias "ce" the id comes from "ce.id_catalogo_elementos", so the joined SELECT
            // must make its columns reachable under those labels.
            o.setId_catalogo_elementos(rs.getInt(alias + ".id_catalogo_elementos"));
            // index is not used for reading here; it only counts the seven columns consumed, so a
            // call that starts at 1 hands 8 to the next DAO.
            index++;

            o.setNombre_elemento(rs.getString(alias + ".nombre_elemento"));
            index++;

            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;

            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;

            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            // Recursion: the next join is passed to its own DAO, created by the Guice injector,
            // which reads its columns from the same row and moves further down the shared
            // iterator. The innermost call creates the empty map, so the result holds one model
            // per join alias.
            if (join.hasNext()) {
                Join j = join.next();

                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class comes from the Join and must be bound in the injector; the raw
                // GenericDao type lets any entity's DAO take part.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // This model is added after the recursive call returns, so the deepest join's model
            // goes into the map first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the fields that differ, for use as lastQuery; it is never
     * executed. Example: if only tipo changed from 1 to 2, the result is "... SET tipo = ? WHERE
     * id_catalogo_elementos = ?" rendered with the values [2, id]. If nothing differs, the result
     * is an empty string.
     */
    private String getShortUpdate(Catalogo_elementos before, Catalogo_elementos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.catalogo_elementos SET ";
        if (before.getId_catalogo_elementos() != after.getId_catalogo_elementos()) {
            temp += "id_catalogo_elementos = ?, ";
            lista.add(after.getId_catalogo_elementos());
        }
        // before's name is dereferenced, so this comparison requires the stored row to have a
        // non-null nombre_elemento.
        if (!before.getNombre_elemento().equals(after.getNombre_elemento())) {
            temp += "nombre_elemento = ?, ";
            lista.add(after.getNombre_elemento());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The two branches cover nulls. The first catches a non-null old value that differs from
        // the new one, including a new null. The second catches an old null with a new value. Both
        // null counts as no change.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Any change makes the text longer than the bare prefix; substring then drops the trailing
        // ", " left by the last assignment.
        if (!temp.equals("UPDATE siat.catalogo_elementos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_catalogo_elementos = ?";
            // after's id is added last to fill the WHERE placeholder, after all the SET values.
            lista.add(after.getId_catalogo_elementos());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
