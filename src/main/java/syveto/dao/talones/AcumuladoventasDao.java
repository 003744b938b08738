/*
 * Reads and writes rows of the talones.acumuladoventas table over JDBC, mapping each row to and
 * from an Acumuladoventas object with 26 columns. Each database method opens its own connection
 * from the injected Persistencia for the configured server, prepares a statement from the constant
 * SQL or from CriteriaBuilder and JoinBuilder text, and closes statement, result set and
 * connection in its finally block. Apart from getCurrentDate, each method that runs a statement
 * first clears lastQuery and then records the statement with its values filled in, so a caller can
 * read it through getLastQuery; on a failure that text is logged and the method returns -1 or null
 * instead of throwing. getMapFromRS hands each joined row along the DAOs named in a JoinBuilder to
 * build one ModelMap, and edit reads the stored row through find first so that getShortUpdate can
 * record only the columns that changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Acumuladoventas;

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

public class AcumuladoventasDao implements GenericDao<Acumuladoventas> {

    /**
     * Supplies a fresh connection on every call through connect(server); no connection is kept
     * between calls.
     */
    protected Persistencia persistencia;
    /**
     * Passed unchanged to persistencia.connect in every method; its value comes from the injector
     * binding named "Server23".
     */
    protected String server;
    /**
     * Shared by all methods of one instance and overwritten by every call, so it only describes
     * the most recent call; concurrent calls on the same instance overwrite each other's text.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(cb); criteria are appended to it in getCount(cb, query), so the count
     * uses the same filters as findBy(cb).
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.acumuladoventas";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.acumuladoventas";
    private static final String FIND_BY_ID = "SELECT * FROM talones.acumuladoventas WHERE  ";
    /**
     * Has no column list, so the 26 values bind by the table's column position, and the binding
     * order in create has to follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO talones.acumuladoventas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.acumuladoventas WHERE  ";
    /**
     * Lists the columns in the same order that create binds the INSERT values, which is why edit
     * can repeat the same 26 bindings as parameters 1 to 26.
     */
    private static final String UPDATE = "UPDATE talones.acumuladoventas SET rfc = ?,"
            + " nombre = ?, mes = ?, anio = ?, fecha = ?, hora = ?, idoficina = ?, moneda = ?, flete = ?, seguro = ?, capufe = ?,"
            + " recoleccion = ?, entrega = ?, maniobras = ?, descuento = ?, otros = ?, gps = ?, iva = ?, retencion = ?, otraslineas = ?,"
            + " total = ?, viajes = ?, cdorigen = ?, cddestino = ?, tipopago = ?, idpersonal = ? WHERE ";

    /**
     * Guice constructor injection: the named string picks the server that every later connect call
     * uses.
     */
    @Inject
    public AcumuladoventasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL with its values filled in from the last call on this instance; it stays the
     * empty string when the call failed before the text was recorded, for example when
     * prepareStatement throws.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all 26 fields in table order and returns executeUpdate's row count as a long (1 when
     * one row is inserted), or -1 when an SQLException is caught.
     */
    @Override
    public long create(Acumuladoventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getRfc()); //rfc
            pp.setString(i++, o.getNombre()); //nombre
            pp.setString(i++, o.getMes()); //mes
            pp.setString(i++, o.getAnio()); //anio
            // The java.util.Date is converted through its epoch milliseconds to java.sql.Date; a
            // null date is passed through as null rather than converted.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); //fecha
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); //hora
            pp.setString(i++, o.getIdoficina()); //idoficina
            pp.setInt(i++, o.getMoneda()); //moneda
            pp.setDouble(i++, o.getFlete()); //flete
            pp.setDouble(i++, o.getSeguro()); //seguro
            pp.setDouble(i++, o.getCapufe()); //capufe
            pp.setDouble(i++, o.getRecoleccion()); //recoleccion
            pp.setDouble(i++, o.getEntrega()); //entrega
            pp.setDouble(i++, o.getManiobras()); //maniobras
            pp.setDouble(i++, o.getDescuento()); //descuento
            pp.setDouble(i++, o.getOtros()); //otros
            pp.setDouble(i++, o.getGps()); //gps
            pp.setDouble(i++, o.getIva()); //iva
            pp.setDouble(i++, o.getRetencion()); //retencion
            pp.setDouble(i++, o.getOtraslineas()); //otraslineas
            pp.setDouble(i++, o.getTotal()); //total
            pp.setDouble(i++, o.getViajes()); //viajes
            pp.setInt(i++, o.getCdorigen()); //cdorigen
            pp.setInt(i++, o.getCddestino()); //cddestino
            pp.setInt(i++, o.getTipopago()); //tipopago
            pp.setInt(i++, o.getIdpersonal()); //idpersonal

            // Recorded before execution so that, if executeUpdate throws, the catch block logs the
            // statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of affected rows, so the returned value is a count,
            // not a generated key.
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
     * Loads the stored row through find, runs the full 26-column UPDATE with the new values, then
     * replaces lastQuery with a shorter statement listing only the changed columns; returns the
     * affected row count, or -1 when find returns null or an SQLException is caught.
     */
    @Override
    public int edit(Acumuladoventas obj) {
        lastQuery = "";
        // find opens and closes its own connection before this method opens a second one; a null
        // result ends the method with -1 without running the UPDATE.
        Acumuladoventas original = find(obj);
        if (original != null) {
            Acumuladoventas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getRfc()); //rfc
                pp.setString(i++, o.getNombre()); //nombre
                pp.setString(i++, o.getMes()); //mes
                pp.setString(i++, o.getAnio()); //anio
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); //fecha
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); //hora
                pp.setString(i++, o.getIdoficina()); //idoficina
                pp.setInt(i++, o.getMoneda()); //moneda
                pp.setDouble(i++, o.getFlete()); //flete
                pp.setDouble(i++, o.getSeguro()); //seguro
                pp.setDouble(i++, o.getCapufe()); //capufe
                pp.setDouble(i++, o.getRecoleccion()); //recoleccion
                pp.setDouble(i++, o.getEntrega()); //entrega
                pp.setDouble(i++, o.getManiobras()); //maniobras
                pp.setDouble(i++, o.getDescuento()); //descuento
                pp.setDouble(i++, o.getOtros()); //otros
                pp.setDouble(i++, o.getGps()); //gps
                pp.setDouble(i++, o.getIva()); //iva
                pp.setDouble(i++, o.getRetencion()); //retencion
                pp.setDouble(i++, o.getOtraslineas()); //otraslineas
                pp.setDouble(i++, o.getTotal()); //total
                pp.setDouble(i++, o.getViajes()); //viajes
                pp.setInt(i++, o.getCdorigen()); //cdorigen
                pp.setInt(i++, o.getCddestino()); //cddestino
                pp.setInt(i++, o.getTipopago()); //tipopago
                pp.setInt(i++, o.getIdpersonal()); //idpersonal

                // The full statement is recorded first so that a failure in executeUpdate logs
                // every bound value, not just the changed ones.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A normal return from executeUpdate is a count of zero or more, so after any run
                // that does not throw, lastQuery is swapped for the diff form, even when zero rows
                // were affected.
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

    /**
     * Runs the DELETE text as prepared and returns the number of affected rows, or -1 when an
     * SQLException is caught.
     */
    @Override
    public int remove(Acumuladoventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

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
     * Runs FIND_BY_ID and maps only the first row returned; returns null both when there is no row
     * and when an SQLException is caught, so callers such as edit cannot tell the two apart.
     */
    @Override
    public Acumuladoventas find(Acumuladoventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the parameter to a new object built from the row; the caller's
                // instance is not modified.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // Per JDBC, closing the statement also closes its result set, so closing ps before rs
            // does no harm.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns one ModelMap per row of a join query; a null JoinBuilder returns an empty list
     * without connecting, and a null CriteriaBuilder runs the join text alone.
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

            // WHERE is inserted only when the criteria carry a non-empty values list; otherwise
            // the criteria text is appended right after the join text with no separator. Example:
            // criteria "a = ?" with values [5] gives "<join text> WHERE a = ?".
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
                    // Values are bound with setObject from index 1 in list order, so the list
                    // order has to match the order of the ? markers in the criteria text.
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
                // Each row starts the join chain again with a new iterator over the join list and
                // a null actual join, so the first Join supplies the root alias; a null map is
                // skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (final Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the query the same way as the join variant but on FIND_BY_BASE, and maps each row
     * with getEntityFromRS; returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Acumuladoventas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Acumuladoventas o = null;
        List<Acumuladoventas> list = new ArrayList<>();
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

    /**
     * Null criteria make findBy run FIND_BY_BASE with no filter, so every row of the table is
     * loaded.
     */
    @Override
    public List<Acumuladoventas> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria to the given base query like findBy does and reads column 1 of the
     * first row; returns 0 when the query yields no row and -1 on SQLException.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                // For GET_COUNT this is the COUNT(*) value; any other base query passed in has to
                // return its count in column 1.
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
     * Uses GET_COUNT as the base, so the criteria filter the count of this table's rows.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server's clock rather
     * than the local JVM; returns null when no row comes back or on SQLException, and leaves
     * lastQuery unchanged.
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
                // java.sql.Timestamp extends java.util.Date, so the value is returned as is
                // without conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Maps the row the cursor is on by unqualified column name and does not call next, so the
     * caller positions the cursor; under JDBC, SQL NULL gives 0 from getInt and getDouble and null
     * from getString, getDate and getTime.
     */
    @Override
    public Acumuladoventas getEntityFromRS(ResultSet rs) throws SQLException {
        Acumuladoventas o = null;
        if (rs != null) {
            o = new Acumuladoventas();
            o.setRfc(rs.getString("rfc"));
            o.setNombre(rs.getString("nombre"));
            o.setMes(rs.getString("mes"));
            o.setAnio(rs.getString("anio"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setMoneda(rs.getInt("moneda"));
            o.setFlete(rs.getDouble("flete"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setOtros(rs.getDouble("otros"));
            o.setGps(rs.getDouble("gps"));
            o.setIva(rs.getDouble("iva"));
            o.setRetencion(rs.getDouble("retencion"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setTotal(rs.getDouble("total"));
            o.setViajes(rs.getDouble("viajes"));
            o.setCdorigen(rs.getInt("cdorigen"));
            o.setCddestino(rs.getInt("cddestino"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setIdpersonal(rs.getInt("idpersonal"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds this table's model from columns labelled "alias.column", then passes the same result
     * set and iterator to the DAO of the next Join so that each DAO in the chain takes one Join;
     * the deepest DAO creates the map, and each level adds its own model under its alias on the
     * way back out.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Acumuladoventas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller deeper in the chain passes the Join it just took as actual; at the start of
            // the chain actual is null and the first Join from the iterator supplies the alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // Columns are read by label, not by position; index only counts the 26 columns read so
            // the next DAO knows the position reached.
            o = new Acumuladoventas();
            o.setRfc(rs.getString(alias + ".rfc"));
            // One increment per column gives 26 in total. Example: a call made with index 1 hands
            // 27 to the next DAO.
            index++; //rfc
            o.setNombre(rs.getString(alias + ".nombre"));
            index++; //nombre
            o.setMes(rs.getString(alias + ".mes"));
            index++; //mes
            o.setAnio(rs.getString(alias + ".anio"));
            index++; //anio
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++; //fecha
            o.setHora(rs.getTime(alias + ".hora"));
            index++; //hora
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++; //idoficina
            o.setMoneda(rs.getInt(alias + ".moneda"));
            index++; //moneda
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++; //flete
            o.setSeguro(rs.getDouble(alias + ".seguro"));
            index++; //seguro
            o.setCapufe(rs.getDouble(alias + ".capufe"));
            index++; //capufe
            o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
            index++; //recoleccion
            o.setEntrega(rs.getDouble(alias + ".entrega"));
            index++; //entrega
            o.setManiobras(rs.getDouble(alias + ".maniobras"));
            index++; //maniobras
            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++; //descuento
            o.setOtros(rs.getDouble(alias + ".otros"));
            index++; //otros
            o.setGps(rs.getDouble(alias + ".gps"));
            index++; //gps
            o.setIva(rs.getDouble(alias + ".iva"));
            index++; //iva
            o.setRetencion(rs.getDouble(alias + ".retencion"));
            index++; //retencion
            o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));
            index++; //otraslineas
            o.setTotal(rs.getDouble(alias + ".total"));
            index++; //total
            o.setViajes(rs.getDouble(alias + ".viajes"));
            index++; //viajes
            o.setCdorigen(rs.getInt(alias + ".cdorigen"));
            index++; //cdorigen
            o.setCddestino(rs.getInt(alias + ".cddestino"));
            index++; //cddestino
            o.setTipopago(rs.getInt(alias + ".tipopago"));
            index++; //tipopago
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++; //idpersonal
            // The next DAO comes from the Guice injector using the class held in the Join, and
            // receives the same iterator so it continues from the following Join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join with no DAO class stops the whole row with this RuntimeException,
                    // which findBy(cb, jb) catches and turns into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Reached by the last DAO in the chain, which creates the map that every earlier
                // level then adds its model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the new object, with the new values filled in; edit stores it as lastQuery. Returns the
     * empty string when no column differs.
     */
    private String getShortUpdate(Acumuladoventas before, Acumuladoventas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.acumuladoventas SET ";
        if (!before.getRfc().equals(after.getRfc())) {
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getMes().equals(after.getMes())) {
            temp += "mes = ?, ";
            lista.add(after.getMes());
        }
        if (!before.getAnio().equals(after.getAnio())) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        // Nullable date: the first branch covers a stored value that is non-null and not equal to
        // the new one, including a null new value; the second covers a null stored value with a
        // non-null new one. Two non-null equal dates held in different objects pass neither test
        // and are not listed.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Same null-aware comparison as fecha, applied to the time value.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The remaining columns are compared with != and are listed whenever that comparison
        // reports a difference.
        if (before.getMoneda() != after.getMoneda()) {
            temp += "moneda = ?, ";
            lista.add(after.getMoneda());
        }
        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getSeguro() != after.getSeguro()) {
            temp += "seguro = ?, ";
            lista.add(after.getSeguro());
        }
        if (before.getCapufe() != after.getCapufe()) {
            temp += "capufe = ?, ";
            lista.add(after.getCapufe());
        }
        if (before.getRecoleccion() != after.getRecoleccion()) {
            temp += "recoleccion = ?, ";
            lista.add(after.getRecoleccion());
        }
        if (before.getEntrega() != after.getEntrega()) {
            temp += "entrega = ?, ";
            lista.add(after.getEntrega());
        }
        if (before.getManiobras() != after.getManiobras()) {
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        if (before.getDescuento() != after.getDescuento()) {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        if (before.getOtros() != after.getOtros()) {
            temp += "otros = ?, ";
            lista.add(after.getOtros());
        }
        if (before.getGps() != after.getGps()) {
            temp += "gps = ?, ";
            lista.add(after.getGps());
        }
        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getRetencion() != after.getRetencion()) {
            temp += "retencion = ?, ";
            lista.add(after.getRetencion());
        }
        if (before.getOtraslineas() != after.getOtraslineas()) {
            temp += "otraslineas = ?, ";
            lista.add(after.getOtraslineas());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if (before.getViajes() != after.getViajes()) {
            temp += "viajes = ?, ";
            lista.add(after.getViajes());
        }
        if (before.getCdorigen() != after.getCdorigen()) {
            temp += "cdorigen = ?, ";
            lista.add(after.getCdorigen());
        }
        if (before.getCddestino() != after.getCddestino()) {
            temp += "cddestino = ?, ";
            lista.add(after.getCddestino());
        }
        if (before.getTipopago() != after.getTipopago()) {
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The template still equals the bare prefix only when no column was added. Otherwise the
        // trailing ", " is cut and " WHERE " appended. Example: only flete changed from 100.0 to
        // 120.0 gives "UPDATE talones.acumuladoventas SET flete = ? WHERE " with the list [120.0].
        if (!temp.equals("UPDATE talones.acumuladoventas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
