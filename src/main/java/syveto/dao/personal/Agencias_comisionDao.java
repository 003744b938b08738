/*
 * Reads and writes rows of the personal.agencias_comision table, where idoficina is the key and
 * agruparcon is the only other column. Every method opens its own connection through persistencia
 * for the injected server name, runs one prepared statement and closes the statement, result set
 * and connection in finally. The instance field lastQuery is shared by all methods: most reset it
 * and then fill it with the SQL text and its bound values, for error logs and for getLastQuery.
 * SQL errors are logged, not thrown, and come back as -1 or null. The join variant of findBy
 * builds one ModelMap per row by chaining getMapFromRS through the DAO of each Join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Agencias_comision;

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

public class Agencias_comisionDao implements GenericDao<Agencias_comision> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by each call on this instance, so it holds only the latest statement;
     * getCurrentDate never touches it, so it keeps the previous call's text.
     */
    protected String lastQuery = "";
    /**
     * Base statement for getCount(cb); any criteria are appended to it the same way findBy appends
     * them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.agencias_comision";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.agencias_comision";
    private static final String FIND_BY_ID = "SELECT * FROM personal.agencias_comision WHERE idoficina = ? ";

    /**
     * Has no column list, so the values go in by table column order; create binds idoficina first
     * and agruparcon second to match.
     */
    private static final String INSERT = "INSERT INTO personal.agencias_comision VALUES (?,?)";

    private static final String DELETE = "DELETE FROM personal.agencias_comision WHERE idoficina = ? ";

    /**
     * Only agruparcon is written and idoficina is used just to pick the row, so edit cannot change
     * an office's key.
     */
    private static final String UPDATE = "UPDATE personal.agencias_comision SET agruparcon = ? WHERE idoficina = ?";

    /**
     * Guice supplies the server name bound as "Server13"; every method passes it to
     * persistencia.connect to get a fresh connection.
     */
    @Inject
    public Agencias_comisionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta en la bd el nuevo tipo de agencias_comision.
     */
    @Override
    public long create(Agencias_comision o) {
        // Clearing first means a failure before the statement is built logs an empty query rather
        // than one left over from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getAgruparcon());
            // Set before execution so the logged text is the exact statement that failed, with its
            // values filled in.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key: 1 on
            // success, while -1 is returned only on SQLException.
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
     * Edita los datos del tipo de agencias_comision con los datos guardados previamente.
     *
     * @param obj con los nuevos datos del agencias_comision.
     */
    @Override
    public int edit(Agencias_comision obj) {
        lastQuery = "";
        // Looks the row up first, both to refuse edits of rows that do not exist and to keep the
        // old values for getShortUpdate; find also rewrites lastQuery. Returns -1 without updating
        // when find gives null, whether from no row or from an error.
        Agencias_comision original = find(obj);

        if (original != null) {
            Agencias_comision o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Bind order follows UPDATE: the new agruparcon first, then the key for the WHERE
                // clause.
                pp.setString(i++, o.getAgruparcon());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate never returns a negative count, so this replaces
                // lastQuery even when 0 rows were updated. For example, agruparcon going from A to
                // B leaves the UPDATE listing only agruparcon. With no changed column, lastQuery
                // becomes an empty string.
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

    /**
     * Elimina el tipo de agencias_comision.
     *
     * @param o agencias_comision a eliminar.
     */
    @Override
    public int remove(Agencias_comision o) {
        // Deletes by idoficina alone; the returned count is 0 when no row has that key and -1 on
        // SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina());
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
     * Obtiene los datos completos de un agencias_comision.
     *
     * @param o es un agencias_comision que posee la clave primaria para identificarlo.
     */
    @Override
    public Agencias_comision find(Agencias_comision o) {
        // Only the key of o is read. A missing row and an SQL error both give null, so callers
        // cannot tell them apart.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigns the local parameter only, so the caller's object is left as it was and a
            // new object built from the first row is returned.
            o = getEntityFromRS(rs);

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
     * Obtiene una listas de agencias_comisions con varios niveles de relaciones.
     *
     * @param cb CriteriaBuilder con los filtros sobre el join.
     * @param jb JoinBuilder con la relacion de los join.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there are no aliases to read columns by, so an empty list comes
        // back and no connection is opened.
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
            } else {
                // WHERE is added only when there are bound values. Otherwise the criteria text is
                // appended as is, so it must start with its own clause. For example, values [5]
                // with criteria "idoficina = ?" gives "<join> WHERE idoficina = ?".
                if (cb.getValuesList() != null) {
                    if (!cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row gets a fresh iterator over the joins and starts at index 1 with no
                // current join, so getMapFromRS takes the first Join's alias for this table.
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

    /**
     * Obtiene una lista de agencias_comisions con varios criterios para la consulta a los datos.
     */
    @Override
    public List<Agencias_comision> findBy(CriteriaBuilder cb) {
        // Same clause building as the join variant, on FIND_BY_BASE. Rows are read by
        // getEntityFromRS with unqualified column names, so the criteria may not rename the
        // columns.
        lastQuery = "";
        Agencias_comision o = null;
        List<Agencias_comision> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null) {
                if (!cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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

    /**
     * Obtiene los datos de todos los agencias_comisions del catalogo.
     */
    @Override
    public List<Agencias_comision> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter or parameters.
        return findBy(null);
    }

    /**
     * Obtiene el conteo de agencias_comisions realizado sobre una query.
     *
     * @param cb criteriaBuilder que almacena las restricciones sobre la consulta de conteo.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is any base statement whose first column is a count; criteria are joined to it by
        // the same WHERE rule as findBy. The result is 0 when no row comes back and -1 on
        // SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null) {
                if (!cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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

    /**
     * Obtiene el conteo de agencias_comisions realizado sobre todo el catalogo.
     *
     * @param cb CriteriaBuilder con los filtros sobre la consulta.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts against GET_COUNT, so cb filters columns of personal.agencias_comision only.
        return getCount(cb, GET_COUNT);

    }

    /**
     * Obtiene el conteo de agencias_comisions sobre todo el catalogo.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual del servidor.
     */
    @Override
    public Date getCurrentDate() {
        // Asks the database rather than the JVM clock, so the time is the database server's; the
        // Timestamp is returned as a java.util.Date.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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

    /**
     * Obtiene los datos del registro de la bd y los contrina en un objeto de agencias_comision.
     *
     * @param rs objeto con los datos del agencias_comision.
     * @throws SQLException
     */
    @Override
    public Agencias_comision getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on by column label, so the caller must already have called
        // next(); a null ResultSet gives null.
        Agencias_comision o = null;
        if (rs != null) {
            o = new Agencias_comision();

            o.setIdoficina(rs.getString("idoficina"));
            o.setAgruparcon(rs.getString("agruparcon"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Fills one link of a join chain and hands the rest to the next DAO. When called by
        // another DAO, the current Join gives the alias. On the first call it takes the next Join
        // from the iterator, so the shared iterator advances through the chain. mc stays null if
        // rs or join is null.
        ModelMap mc = null;
        Agencias_comision o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                Join j = null;
                if (join.hasNext()) {
                    j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Agencias_comision();
            // Columns are read as alias.column, so the join SQL must label them that way, for
            // example a.idoficina.
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index counts the columns read so far: it enters at 1 from findBy and leaves at 3 for
            // the next DAO. This method reads by label, not by index.
            index++;
            o.setAgruparcon(rs.getString(alias + ".agruparcon"));
            index++;
            // If joins remain, the next Join's DAO class is built by the injector and called with
            // the same row, index and iterator. Its returned map gets this model added. With joins
            // [a, b], this reads a's two columns and passes index 3 and Join b on, then adds its
            // object under "a".
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the whole row with a RuntimeException, which
                // the join variant of findBy catches and logs.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // The last link in the chain creates the map that each earlier link adds its own
                // model to as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a loggable UPDATE listing only the columns whose values differ, compared with equals,
     * with the new values bound by DBUtils.
     */
    private String getShortUpdate(Agencias_comision before, Agencias_comision after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.agencias_comision SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getAgruparcon().equals(after.getAgruparcon())) {
            temp += "agruparcon = ?, ";
            lista.add(after.getAgruparcon());
        }
        if (!temp.equals("UPDATE personal.agencias_comision SET ")) {
            // Drops the trailing ", " left by the last column added. For example, "SET agruparcon
            // = ?, " becomes "SET agruparcon = ?" before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ?";
            // The WHERE value uses the key of the edited object, so it is always the last element
            // of lista after the changed columns.
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
