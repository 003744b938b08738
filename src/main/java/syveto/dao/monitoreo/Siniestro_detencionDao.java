/*
 * Provides JDBC create, read, update, delete and count operations for the
 * monitoreo.siniestro_detencion table, keyed by idsiniestro_unidad. Each operation opens its own
 * connection from the injected Persistencia for the configured server, binds parameters through
 * PreparedParams, renders the filled-in SQL into lastQuery before executing, and closes result
 * set, statement and connection in finally. Rows become Siniestro_detencion objects via
 * getEntityFromRS or, for join queries, ModelMap entries built by a chain of getMapFromRS calls
 * across the DAOs named in a JoinBuilder. edit first calls find to load the stored row, then
 * replaces lastQuery with an UPDATE listing only the changed columns. The public query and update
 * methods log failures and return -1 or null instead of throwing.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_detencion;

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
 * Clase con manejo de la persistencia basica para la Tabla
 * monitoreo.siniestro_detencion
 *
 */
public class Siniestro_detencionDao implements GenericDao<Siniestro_detencion> {

    /**
     * Source of connections; connect(server) is called anew by every operation, and that
     * connection is closed before the operation returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and passed to every connect call.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation on this instance; every operation except
     * getCurrentDate resets it to empty first, so after a failure it holds either empty text or
     * the statement that failed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestro_detencion";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestro_detencion";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.siniestro_detencion WHERE idsiniestro_unidad = ? ";
    /**
     * Positional INSERT with no column list, so the twelve values bound in create must follow the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.siniestro_detencion VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.siniestro_detencion WHERE idsiniestro_unidad = ? ";
    /**
     * The eleven SET placeholders come first and the key is the twelfth parameter, which is why
     * edit binds idsiniestro_unidad last.
     */
    private static final String UPDATE = "UPDATE monitoreo.siniestro_detencion SET origen = ?, destino = ?, talonesInvolucrados = ?, tipo = ?, gratificacion = ?, negociacion = ?, negociacion_coporativo = ?, fechamod = ?, horamod = ?, idpersonal = ?, estatus = ? WHERE idsiniestro_unidad = ?";

    /**
     * Built by Guice; the server string comes from the binding named "Server13".
     */
    @Inject
    public Siniestro_detencionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text recorded by the last call; after a successful edit it is the reduced
     * diff statement, not the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row holding every field of o. The result is the affected row count from
     * executeUpdate, not a generated key, so success normally gives 1; a SQLException gives -1.
     */
    @Override
    public long create(Siniestro_detencion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getOrigen());
            pp.setString(i++, o.getDestino());
            pp.setInt(i++, o.getTalonesInvolucrados());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getGratificacion());
            pp.setDouble(i++, o.getNegociacion());
            pp.setDouble(i++, o.getNegociacion_coporativo());
            // A null fechamod or horamod is passed on as null; otherwise the millisecond value of
            // the java.util.Date is wrapped as a java.sql.Date or Time.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // Rendered before executing so that the log in the catch block shows the statement
            // that failed.
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Updates the stored row that has obj's id. Returns -1 without touching the table when find
     * reports no such row or fails, the updated row count on success, and -1 on SQLException.
     */
    @Override
    public int edit(Siniestro_detencion obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery; original is kept so the
        // change list can be computed afterwards.
        Siniestro_detencion original = find(obj);
        if (original != null) {
            Siniestro_detencion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
               
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getOrigen());
                pp.setString(i++, o.getDestino());
                pp.setInt(i++, o.getTalonesInvolucrados());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getGratificacion());
                pp.setDouble(i++, o.getNegociacion());
                pp.setDouble(i++, o.getNegociacion_coporativo());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                // Key bound last to match the WHERE placeholder in UPDATE.
                pp.setInt(i++, o.getIdsiniestro_unidad());
                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so this holds after every
                // successful run; when no field changed, getShortUpdate returns "" and lastQuery
                // ends up empty.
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
        }
        return -1;
    }

    /**
     * Deletes by idsiniestro_unidad only; the other fields of o are ignored. Returns the number of
     * rows deleted, 0 when the id is absent, and -1 on SQLException.
     */
    @Override
    public int remove(Siniestro_detencion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
           
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Only o's idsiniestro_unidad is read; the result is a new object built from the first
     * matching row, or null when no row matches or the query fails.
     */
    @Override
    public Siniestro_detencion find(Siniestro_detencion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
           
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * Runs a join query described by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding one model per join alias. A null jb gives an empty list, while any exception,
     * including reflection failures while building DAOs, gives null.
     */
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
            } else {
                // With bound values, the criteria follows " WHERE "; otherwise the criteria text
                // is appended directly, so any separator it needs must be inside that text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from index 1, so they must match the order of the
                    // ? marks in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is needed for each row because getMapFromRS consumes one Join
                // per DAO along the chain; index 1 and a null actual mark the start of that chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Siniestro_detencion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Siniestro_detencion o = null;
        List<Siniestro_detencion> list = new ArrayList<>();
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
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    } 
    @Override
    public List<Siniestro_detencion> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * Runs the given counting query, with cb's criteria appended by the same rules as findBy, and
     * returns the first column of the first row; 0 when no row comes back, -1 on SQLException.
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
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the rows of the table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server and not
     * the JVM clock. The Timestamp is returned as a java.util.Date, or null when there is no row
     * or an error occurs; lastQuery is neither reset nor set here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }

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
     * Maps the current row by column name; rs must already be positioned on a row. Under JDBC
     * rules, SQL NULL reads as 0 for the int and double fields and as null for the strings, date
     * and time. A null rs gives null.
     */
    @Override
    public Siniestro_detencion getEntityFromRS(ResultSet rs) throws SQLException {
        Siniestro_detencion o = null;
        if (rs != null) {
            o = new Siniestro_detencion();
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setOrigen(rs.getString("origen"));
            o.setDestino(rs.getString("destino"));
            o.setTalonesInvolucrados(rs.getInt("talonesInvolucrados"));
            o.setTipo(rs.getInt("tipo"));
            o.setGratificacion(rs.getInt("gratificacion"));
            o.setNegociacion(rs.getDouble("negociacion"));
            o.setNegociacion_coporativo(rs.getDouble("negociacion_coporativo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds this DAO's model from columns labeled alias.column, then lets the next Join's DAO
     * fill the rest of the map, and finally adds its own model. Example: with joins A then B, the
     * first call takes A from the iterator, reads A.origen and the other columns, moves index from
     * 1 to 13, takes B, and passes index 13, the same iterator and B to B's DAO; the map that
     * comes back then gets this model under A.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestro_detencion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain has already taken this DAO's Join
            // from the iterator; only the first call pulls its own Join.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Siniestro_detencion();
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            // index counts the twelve columns consumed, but no read here uses it; it is only
            // passed on to the next DAO.
            index++;
            o.setOrigen(rs.getString(alias + ".origen"));
            index++;
            o.setDestino(rs.getString(alias + ".destino"));
            index++;
            o.setTalonesInvolucrados(rs.getInt(alias + ".talonesInvolucrados"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setGratificacion(rs.getInt(alias + ".gratificacion"));
            index++;
            o.setNegociacion(rs.getDouble(alias + ".negociacion"));
            index++;
            o.setNegociacion_coporativo(rs.getDouble(alias + ".negociacion_coporativo"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            // The next Join's DAO class is resolved through the injector and the recursion
            // continues; the last DAO in the chain creates the empty ModelMap that every earlier
            // one adds into.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added after the recursive call returns, so the last join's model is
            // inserted first.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an audit UPDATE that lists only the columns whose values differ between before and
     * after, with the values filled in. Example: if only origen changed from "A" to "B", the SET
     * list is "origen = ?" with "B", followed by the WHERE key; if nothing changed, the result is
     * "".
     */
    private String getShortUpdate(Siniestro_detencion before, Siniestro_detencion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.siniestro_detencion SET ";

        // In edit, before was loaded by after's id, so this branch does not fire there.
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }

        if (!before.getOrigen().equals(after.getOrigen())) {
            temp += "origen = ?, ";
            lista.add(after.getOrigen());
        }

        if (!before.getDestino().equals(after.getDestino())) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }

        if (before.getTalonesInvolucrados() != after.getTalonesInvolucrados()) {
            temp += "talonesInvolucrados = ?, ";
            lista.add(after.getTalonesInvolucrados());
        }

        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        if (before.getGratificacion() != after.getGratificacion()) {
            temp += "gratificacion = ?, ";
            lista.add(after.getGratificacion());
        }

        // Amounts are compared exactly with !=, with no tolerance.
        if (before.getNegociacion() != after.getNegociacion()) {
            temp += "negociacion = ?, ";
            lista.add(after.getNegociacion());
        }

        if (before.getNegociacion_coporativo() != after.getNegociacion_coporativo()) {
            temp += "negociacion_coporativo = ?, ";
            lista.add(after.getNegociacion_coporativo());
        }

        // The first branch covers a non-null before that differs, including a null after; the
        // else-if catches a null before with a non-null after, and its inner null check keeps two
        // distinct but equal objects from counting as a change.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (!temp.equals("UPDATE monitoreo.siniestro_detencion SET ")) {
            // Drops the trailing ", " left by the last column added, then appends the WHERE
            // clause, whose key is added as the final value.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestro_unidad = ?";
            lista.add(after.getIdsiniestro_unidad());
            return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

  

}
