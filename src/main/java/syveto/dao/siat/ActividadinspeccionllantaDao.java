/*
 * Provides JDBC access to the siat.actividadinspeccionllanta table, whose rows hold four integer
 * columns keyed by idactividadinspeccionllanta. Every operation asks the injected Persistencia for
 * its own connection to the configured server, runs one prepared statement, and closes the
 * statement, result set and connection in a finally block. SQL failures are logged and reported as
 * -1 for counts and writes, or null for reads, rather than thrown. Most calls reset lastQuery and
 * then record a readable copy of the SQL they ran, so getLastQuery reflects only the latest such
 * call on this instance. Rows are mapped either by bare column name or, for joined queries, by
 * alias-qualified name, with getMapFromRS passing control along a chain of Join entries to other
 * DAOs.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Actividadinspeccionllanta;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ActividadinspeccionllantaDao implements GenericDao<Actividadinspeccionllanta> {

    /**
     * Source of connections; each method requests a fresh connection to server and closes it
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name, injected from the string bound under the name Server205.
     */
    protected String server;
    /**
     * Readable text of the last statement run, with parameters filled in; it is instance state, so
     * every later call on the same DAO overwrites it.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount; criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividadinspeccionllanta";
    /**
     * Base for findBy(cb) and findAll; any WHERE clause is appended after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.actividadinspeccionllanta";
    private static final String FIND_BY_ID = "SELECT * FROM siat.actividadinspeccionllanta WHERE idactividadinspeccionllanta = ? ";
    /**
     * Positional insert with no column list, so the four values must follow the table's column
     * order: id, idporinspeccionar, idllanta, idactividad, as create binds them.
     */
    private static final String INSERT = "INSERT INTO siat.actividadinspeccionllanta VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.actividadinspeccionllanta WHERE idactividadinspeccionllanta = ? ";
    /**
     * The key is the last placeholder, so edit binds it fourth, after the three data columns.
     */
    private static final String UPDATE = "UPDATE siat.actividadinspeccionllanta SET idporinspeccionar = ?, idllanta = ?, idactividad = ? WHERE idactividadinspeccionllanta = ?";

    /**
     * Guice constructor injection supplies both the persistence helper and the server name.
     */
    @Inject
    public ActividadinspeccionllantaDao(Persistencia persistencia, @Named("Server205") String server) {

        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene el query ejecutado.
     *
     * @return Query ejecutado.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta un modelo de Actividadinspeccionllanta
     *
     * @param o Modelo de Actividadinspeccionllanta
     * @return Número de registros insertados o -1 en caso de fallo
     */
    @Override
    public long create(Actividadinspeccionllanta o) {
        // Cleared first so that a failure before formatting logs an empty query rather than stale
        // text from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // i advances once per bound value, giving placeholders 1 to 4 in INSERT order.
            int i = 1;

            pp.setInt(i++, o.getIdactividadinspeccionllanta());
            pp.setInt(i++, o.getIdporinspeccionar());
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getIdactividad());

            // Formatted before execution so the catch block can log the statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // single-row insert yields 1.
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

    /**
     * Actualiza los valores en BD con los especificados en el modelo.
     *
     * @param obj Modelo de Actividadinspeccionllanta
     * @return Número de registros actualizados o -1 en caso de fallo
     */
    @Override
    public int edit(Actividadinspeccionllanta obj) {
        lastQuery = "";
        // Loads the stored row first; if no row has this id, or the lookup fails, edit returns -1
        // without issuing the UPDATE. The stored copy is also needed later to build the short log
        // query.
        Actividadinspeccionllanta original = find(obj);
        if (original != null) {
            Actividadinspeccionllanta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    // Binding order mirrors UPDATE: the three data columns, then the id for the
                    // WHERE clause.
                    pp.setInt(i++, o.getIdporinspeccionar());
                    pp.setInt(i++, o.getIdllanta());
                    pp.setInt(i++, o.getIdactividad());
                    pp.setInt(i++, o.getIdactividadinspeccionllanta());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // On success lastQuery is replaced with an UPDATE naming only changed columns;
                    // if only idllanta went from 5 to 7 it shows idllanta = 7 for that id, and if
                    // nothing differed it becomes the empty string.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    // The row count is returned as is, so 0 means no row matched at update time
                    // even though find saw one.
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null.
        return -1;
    }

    /**
     * Elimina de la BD el modelo de Actividadinspeccionllanta indicado.
     *
     * @param o Modelo actividadinspeccionllanta
     * @return Número de registros eliminados o -1 en caso de fallo
     */
    @Override
    public int remove(Actividadinspeccionllanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key is read from o; its other fields play no part in the delete.
            pp.setInt(i++, o.getIdactividadinspeccionllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            // Returns 0 when no row has that id; this is not treated as a failure.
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
     * Busca un registro de Actividadinspeccionllanta por el id de su modelo
     *
     * @param o Modelo actividadinspeccionllanta
     * @return Modelo rellenado con la información de BD o null en caso de fallo
     */
    @Override
    public Actividadinspeccionllanta find(Actividadinspeccionllanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is used; the caller's object is left unchanged and a new model
            // built from the row is returned instead.
            pp.setInt(i++, o.getIdactividadinspeccionllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped. A missing row yields null, the same value
            // returned on SQL failure, so callers cannot tell the two cases apart.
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

    /**
     * Busca registros de Actividadinspeccionllanta de acuerdo con los criterios especificados
     *
     * @param cb CriteriaBuilder
     * @param jb JoinBuilder
     * @return Lista de mapas con cada iteración de cada modelo en el criterio con cada modelo consecuente con sus parámetros rellenos de la respectiva información en BD o null en caso de fallo
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
        // lastQuery is left as it was.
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
            // The statement is jb's SQL followed by the criteria: when values are bound, the WHERE
            // keyword is inserted; when there are none, the criteria text is appended exactly as
            // given.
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
                    // Values are bound positionally in list order, so they must line up with the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list with index 1, so the first
                // Join supplies this table's alias and the remaining Joins are mapped by the DAOs
                // they name.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Busca registros de Actividadinspeccionllanta de acuerdo con los criterios especificados
     *
     * @param cb CriteriaBuilder
     * @return Lista de modelos Actividadinspeccionllanta con sus parametros rellenos de la información en BD o null en caso de fallo
     */
    @Override
    public List<Actividadinspeccionllanta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Actividadinspeccionllanta o = null;
        List<Actividadinspeccionllanta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same criteria handling as the join variant, applied to the fixed SELECT * base.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by bare name, which matches here because the base query selects
                // from this single table.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria runs FIND_BY_BASE unfiltered, so this returns every row, or null on failure.
     */
    @Override
    public List<Actividadinspeccionllanta> findAll() {
        return findBy(null);
    }

    /**
     * query is the COUNT base, and the criteria is appended with the same WHERE rule as findBy.
     * The result is the first column of the first row, 0 if no row comes back, or -1 on SQL
     * failure.
     */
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
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts with this table's default COUNT query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Devuelve el total de registros.
     *
     * @return Total de registros.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Devuelve la fecha y hora en el servidor.
     *
     * @return Fecha y hora.
     */
    @Override
    public Date getCurrentDate() {

        // lastQuery is neither cleared nor set here, so it still holds the previous call's
        // statement.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The database clock is read, not the JVM's, so the value agrees with the server's own
            // timestamps.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so it is returned directly without
                // conversion.
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * * Para relacionar el ResultSet con el DTO.
     *
     * @param rs El ResultSet a mapear
     * @return Actividadinspeccionllanta
     */
    @Override
    public Actividadinspeccionllanta getEntityFromRS(ResultSet rs) throws SQLException {

        Actividadinspeccionllanta o = null;
        // Reads only the current row, so the caller must already have advanced rs with next().
        // getInt returns 0 for SQL NULL, so null columns become 0 in the model.
        if (rs != null) {
            o = new Actividadinspeccionllanta();

            o.setIdactividadinspeccionllanta(rs.getInt("idactividadinspeccionllanta"));
            o.setIdporinspeccionar(rs.getInt("idporinspeccionar"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setIdactividad(rs.getInt("idactividad"));

        } else {
            return null;
        }

        return o;
    }

    /**
     * * Para relacionar el ResultSet con el DTO.
     *
     * @param rs El ResultSet a mapear
     * @param index El indice donde assignar los modelos
     * @param join El iterador para manejar el Join hasta llegar al valor especificado por el índice
     * @param actual El Join del modelo actual
     * @return Mapa de modelos llenos con la información recuperada del ResultSet y puestos en el mapa por nombre de modelo
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Actividadinspeccionllanta o = null;
        // With a null ResultSet or iterator the method returns null, and findBy then skips the
        // row.
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO in the chain, actual is the Join that selected this
            // DAO; on the first call, the next Join from the iterator provides the alias instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Actividadinspeccionllanta();

            // Columns are looked up by alias-qualified label, for example t1.idllanta when the
            // alias is t1, so the joined SELECT must expose labels in that form.
            o.setIdactividadinspeccionllanta(rs.getInt(alias + ".idactividadinspeccionllanta"));
            // index grows once per column read, ending four past its starting value, and is passed
            // to the next DAO; the reads here use names, not index.
            index++;
            o.setIdporinspeccionar(rs.getInt(alias + ".idporinspeccionar"));
            index++;
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;

            // If Joins remain, the next one names the DAO class to obtain from the injector. That
            // DAO maps its own columns and continues the chain recursively, returning the map this
            // model is then added to.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, so models are added on the way back
                // out, innermost first.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that names just the columns whose values differ; it is used only
     * for lastQuery. For example, if idporinspeccionar goes from 3 to 4 and idactividad from 8 to
     * 9, the text ends in "idporinspeccionar = ?, idactividad = ?, "; the trailing comma is cut, a
     * WHERE on the new id is added, and 4, 9 and the id are filled in.
     */
    private String getShortUpdate(Actividadinspeccionllanta before, Actividadinspeccionllanta after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.actividadinspeccionllanta SET ";

        if (before.getIdactividadinspeccionllanta() != after.getIdactividadinspeccionllanta()) {
            temp += "idactividadinspeccionllanta = ?, ";
            lista.add(after.getIdactividadinspeccionllanta());
        }

        if (before.getIdporinspeccionar() != after.getIdporinspeccionar()) {
            temp += "idporinspeccionar = ?, ";
            lista.add(after.getIdporinspeccionar());
        }

        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }

        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }

        // Unchanged text means no column differed, so an empty string is returned instead of an
        // UPDATE with no SET list.
        if (!temp.equals("UPDATE siat.actividadinspeccionllanta SET ")) {
            // Drops the ", " left by the last fragment.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idactividadinspeccionllanta = ?";
            lista.add(after.getIdactividadinspeccionllanta());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";

    }

}
