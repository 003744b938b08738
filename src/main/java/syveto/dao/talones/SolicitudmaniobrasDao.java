/*
 * Maps rows of the talones.solicitudmaniobras table to Solicitudmaniobras objects and back, using
 * JDBC prepared statements built from fixed SQL strings plus optional criteria. Every public data
 * operation opens its own connection from the injected Persistencia for the configured server,
 * binds parameters, runs one statement and closes the result set, statement and connection in a
 * finally block. Each such call first clears lastQuery and then records the rendered SQL there,
 * and that text is also what the error log receives on a SQLException. edit loads the stored row
 * first and afterwards replaces lastQuery with a shorter UPDATE listing only the changed columns.
 * getMapFromRS chains with other DAOs to build one ModelMap per joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Solicitudmaniobras;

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

public class SolicitudmaniobrasDao implements GenericDao<Solicitudmaniobras> {

    /**
     * Source of connections; each method asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the target passed to persistencia.connect, injected under the "Server23" binding.
     */
    protected String server;

    /**
     * Rendered text of the last statement this instance built, with parameters filled in; the data
     * methods reset it to "" first, so it reflects only the most recent call and is shared by
     * every caller of the same instance.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria are appended to it by getCount(cb, query).
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.solicitudmaniobras";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.solicitudmaniobras";
    /**
     * idsolicitud is the key: find, edit (through find) and remove identify a row only by this
     * column.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idsolicitud = ? ";
    /**
     * The first column receives null and the 16 placeholders follow the table's remaining column
     * order, so the binding order in create and createQuery must match that column order exactly.
     */
    private static final String INSERT = "INSERT INTO talones.solicitudmaniobras VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.solicitudmaniobras WHERE idsolicitud = ? ";
    /**
     * 17 placeholders: the 16 data columns in the same order as INSERT, then idsolicitud in the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE talones.solicitudmaniobras SET folio = ?, idoficina = ?, tipomaniobra = ?, realizadaen = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, noecoremo = ?, idoperador = ?, hechapor = ?, total = ?, idvale = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idsolicitud = ?";

    /**
     * Guice supplies both values; no connection is opened here, only inside each call.
     */
    @Inject
    public SolicitudmaniobrasDao(
            Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL recorded by the most recent call; after edit it holds the reduced UPDATE,
     * and it stays "" when nothing changed or when a call failed before the statement was
     * rendered.
     */
    public String getLastQuery() {
        return lastQuery;
    }


    /**
     * Inserts o and returns the generated id when the driver reports one, otherwise the affected
     * row count, or -1 on SQLException; o's own idsolicitud is not bound and o is not given the
     * new id.
     */
    @Override
    public long create(Solicitudmaniobras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try so that the finally block can close it on every
        // path.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            // PreparedParams sets each value on ps and keeps it, so getParamLIst can later hand
            // the values to DBUtils to render readable SQL.
            PreparedParams pp = new PreparedParams(ps);

            // Each i++ advances the placeholder index, so reordering these lines changes which
            // column each value lands in.
            int i = 1;

            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getTipomaniobra());
            pp.setInt(i++, o.getRealizadaen());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getNoecoremo());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getHechapor());
            pp.setDouble(i++, o.getTotal());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getEstatus());
            // Converts the java.util.Date through its epoch milliseconds; a null date is passed on
            // as null instead of being dereferenced.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());

            // Rendered before execution so that the log entry on failure shows the attempted
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Example: inserting one row yields a count of 1; if the keys result set then yields
            // 57, that id replaces the count and 57 is returned.
            long key = ps.executeUpdate();

            // Prefer the generated id over the affected row count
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
     * Rewrites all 16 data columns of the row with obj's idsolicitud and returns the affected row
     * count, or -1 when no stored row is found or a SQLException occurs. The stored copy is loaded
     * first through find on its own connection, so each edit makes two round trips.
     */
    @Override
    public int edit(Solicitudmaniobras obj) {
        lastQuery = "";
        // find also resets lastQuery; it must run before the update because original is needed
        // afterwards for the diff.
        Solicitudmaniobras original = find(obj);
        if (original != null) {
            Solicitudmaniobras o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getTipomaniobra());
                pp.setInt(i++, o.getRealizadaen());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getNoecoremo());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getHechapor());
                pp.setDouble(i++, o.getTotal());
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                // The key is bound last to match the WHERE placeholder at the end of UPDATE.
                pp.setLong(i++, o.getIdsolicitud());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success executeUpdate returns a count of zero or more, so this branch
                // replaces lastQuery with the diff of original against o; when no field differs,
                // the diff is "" and lastQuery ends up empty.
                if (key >= 0) {
                    // Example: if only folio went from "A" to "B", lastQuery becomes the rendered
                    // form of "UPDATE talones.solicitudmaniobras SET folio = ? WHERE idsolicitud =
                    // ?" with B and the id.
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
     * Deletes by o's idsolicitud only and returns the rows deleted: 0 when no row has that id, -1
     * on SQLException.
     */
    @Override
   public int remove(Solicitudmaniobras o) {
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
    ps = conn.prepareStatement(DELETE);
    PreparedParams pp = new PreparedParams(ps);
    int i = 1;

   pp.setLong(i++, o.getIdsolicitud());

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
     * Looks up the row whose idsolicitud equals o's and returns a new object built from it, or
     * null when no row matches or the query fails; the argument is left unchanged because only the
     * local variable is reassigned.
     */
    @Override
public Solicitudmaniobras find(Solicitudmaniobras o) {
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
    ps = conn.prepareStatement(FIND_BY_ID);
    PreparedParams pp = new PreparedParams(ps);
    int i = 1;

   pp.setLong(i++, o.getIdsolicitud());

    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
    rs = ps.executeQuery();

    // Moves the cursor onto the first row, which getEntityFromRS requires; only that first
    // matching row is used.
    if (!rs.next()) {
        return null;
    }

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
     * Runs the join query described by jb, optionally filtered by cb, and returns one ModelMap per
     * result row; a null jb gives an empty list while any exception gives null, so callers must
     * tell the two apart.
     */
    @Override
public List<ModelMap> findBy(CriteriaBuilder cb , JoinBuilder jb) {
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
            // There are three shapes: without criteria the join text runs as is; criteria with
            // bound values get " WHERE " inserted before them, so base text B with criteria "x =
            // ?" and values [5] becomes "B WHERE x = ?" bound with 5; criteria without values are
            // appended directly with no WHERE added.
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
                    // Values are bound by position in list order, so the placeholders in the
                    // criteria must appear in the same order as getValuesList.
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
                // Each row gets a fresh iterator over the join list, so the first Join's alias
                // applies to this table on every row, and the column counter starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
} catch (Exception ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,   Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Same criteria handling as the join variant but against FIND_BY_BASE, with rows mapped by
     * getEntityFromRS; returns an empty list when nothing matches and null on SQLException.
     */
    @Override
public List<Solicitudmaniobras> findBy(CriteriaBuilder cb) {
lastQuery = "";
Solicitudmaniobras o = null;
List<Solicitudmaniobras> list = new ArrayList<>();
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
LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,   Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
public List<Solicitudmaniobras> findAll() {
// Null criteria selects every row with the bare base query.
return findBy(null);
    }

    /**
     * Runs query with cb appended as in findBy and returns the integer in the first column of the
     * first row: 0 if no row comes back, -1 on SQLException. The caller supplies query, so it must
     * put the count in column 1.
     */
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
LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,   Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the rows of talones.solicitudmaniobras that match cb.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts all rows with no filter.
        return getCount(null);
    }



    /**
     * Takes the current timestamp from the database server rather than the JVM clock and returns
     * it as a java.sql.Timestamp typed as java.util.Date, or null if no row comes back or the
     * query fails; lastQuery is not touched.
     */
    @Override
public java.util.Date getCurrentDate() {
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
    rs = ps.executeQuery();

    if (!rs.next()) {
        return null;
    }

 java.util.Date o = rs.getTimestamp(1);
    return o;
} catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",  Thread.currentThread().getStackTrace());
    return null;
} finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
}
    }



    /**
     * Maps the row the cursor currently points at, using unqualified column names, so the caller
     * must already have called next; a null result set yields null. SQL NULL in numeric columns
     * arrives as 0 through the JDBC primitive getters.
     */
    @Override
    public Solicitudmaniobras getEntityFromRS(ResultSet rs) throws SQLException {
Solicitudmaniobras o = null;
if (rs != null){
o = new Solicitudmaniobras();
o.setIdsolicitud(rs.getLong("idsolicitud"));
o.setFolio(rs.getString("folio"));
o.setIdoficina(rs.getString("idoficina"));
o.setTipomaniobra(rs.getInt("tipomaniobra"));
o.setRealizadaen(rs.getInt("realizadaen"));
o.setIdviaje(rs.getLong("idviaje"));
o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
o.setNoeconomico(rs.getString("noeconomico"));
o.setNoecoremo(rs.getString("noecoremo"));
o.setIdoperador(rs.getInt("idoperador"));
o.setHechapor(rs.getInt("hechapor"));
o.setTotal(rs.getDouble("total"));
o.setIdvale(rs.getString("idvale"));
o.setEstatus(rs.getInt("estatus"));
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));
o.setIdpersonal(rs.getInt("idpersonal"));
return o;
}
        return null;
    }

    /**
     * Builds the ModelMap for one joined row by chaining DAOs: this table's columns are read under
     * its alias, the next Join in the shared iterator goes to its own DAO, and the map that comes
     * back receives this entity under the alias. The last DAO in the chain creates the empty map,
     * so models are added from the last join back to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudmaniobras o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is the Join that a previous DAO already took from the iterator for this
            // table; when it is null this is the first table, so its Join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitudmaniobras();

            // Columns are looked up by "alias.column" labels, so the joined SELECT must expose
            // them under those names.
            o.setIdsolicitud(rs.getLong(alias + "." + "idsolicitud"));
 // index is not used to read columns here; it is counted up once per column, 17 times in all, and
 // passed on, so a call that starts at 1 hands 18 to the next DAO.
 index++;
            o.setFolio(rs.getString(alias + "." + "folio"));
 index++;
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
 index++;
            o.setTipomaniobra(rs.getInt(alias + "." + "tipomaniobra"));
 index++;
            o.setRealizadaen(rs.getInt(alias + "." + "realizadaen"));
 index++;
            o.setIdviaje(rs.getLong(alias + "." + "idviaje"));
 index++;
            o.setIdoficinaviaje(rs.getString(alias + "." + "idoficinaviaje"));
 index++;
            o.setNoeconomico(rs.getString(alias + "." + "noeconomico"));
 index++;
            o.setNoecoremo(rs.getString(alias + "." + "noecoremo"));
 index++;
            o.setIdoperador(rs.getInt(alias + "." + "idoperador"));
 index++;
            o.setHechapor(rs.getInt(alias + "." + "hechapor"));
 index++;
            o.setTotal(rs.getDouble(alias + "." + "total"));
 index++;
            o.setIdvale(rs.getString(alias + "." + "idvale"));
 index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
 index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
 index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
 index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
 index++;

            // Delegate the next joined table to its own dao
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be mapped, so building the row stops with an
                // exception, which findBy logs before returning null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the Guice injector, but here it only reads from the
                // result set already open.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The same iterator and result set are passed on, so that DAO consumes the
                // following Join; the recursion ends when the iterator has no more joins.
                mc = dao.getMapFromRS(rs, index, join,j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, keyed by alias, so each table in the join
            // can be reached through its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }


    /**
     * Produces the INSERT text for o with its values filled in, without executing it; a connection
     * is opened only to prepare the statement that PreparedParams binds against. Values are bound
     * as in create, so both must change together. On SQLException it returns a fixed failure
     * message instead of SQL.
     */
    public String createQuery(Solicitudmaniobras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getTipomaniobra());
            pp.setInt(i++, o.getRealizadaen());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getNoecoremo());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getHechapor());
            pp.setDouble(i++, o.getTotal());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());

            return DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return "FALLO AL GENERAR EL SCRIPT";
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }           

    // Builds an UPDATE containing only the columns that changed
    private String getShortUpdate(Solicitudmaniobras before, Solicitudmaniobras after) throws SQLException {


        // lista holds the bound values in the same order as the "?" markers appended to temp, with
        // the key added last.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.solicitudmaniobras SET ";

        // original was loaded by this same id, so this column is normally left out.
        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }

        // Strings are compared with equals and numbers with !=; each changed field appends "column
        // = ?, " and its new value.
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (before.getTipomaniobra() != after.getTipomaniobra()) {
            temp += "tipomaniobra = ?, ";
            lista.add(after.getTipomaniobra());
        }

        if (before.getRealizadaen() != after.getRealizadaen()) {
            temp += "realizadaen = ?, ";
            lista.add(after.getRealizadaen());
        }

        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }

        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }

        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }

        if (!before.getNoecoremo().equals(after.getNoecoremo())) {
            temp += "noecoremo = ?, ";
            lista.add(after.getNoecoremo());
        }

        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }

        if (before.getHechapor() != after.getHechapor()) {
            temp += "hechapor = ?, ";
            lista.add(after.getHechapor());
        }

        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }

        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // Two branches cover the date: the first catches a non-null old date that differs from the
        // new one, including a new null; the second catches an old null with a new non-null date.
        // When both are null the column is left out.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same null handling for the time column as for fechamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // When any column was added, dropping the last two characters removes the trailing ", "
        // before the key condition: "SET folio = ?, " becomes "SET folio = ?" and then "SET folio
        // = ? WHERE idsolicitud = ?".
        if (!temp.equals("UPDATE talones.solicitudmaniobras SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitud = ?";
            lista.add(after.getIdsolicitud());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // With no changed column the result is "", which edit then stores as lastQuery.
        return "";
    }
}
