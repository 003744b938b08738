/*
 * Reads and writes rows of the siat.prefacturacion table on the server whose name is injected,
 * mapping each row to a Prefacturacion. Each method that runs SQL gets a fresh connection from
 * persistencia, binds parameters through PreparedParams or setObject, stores the rendered SQL in
 * lastQuery and closes the statement, result set and connection in a finally block. Single-table
 * reads go through getEntityFromRS. Joined reads go through getMapFromRS, which passes the shared
 * join iterator on to other GenericDao instances taken from the injector. SQL errors are logged
 * with lastQuery and reported as -1 or null, not thrown, so callers must check those values.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Prefacturacion;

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
 * Implements GenericDao so the injector can supply it and other DAOs can call it while building a
 * joined ModelMap.
 */
public class PrefacturacionDao implements GenericDao<Prefacturacion> {

    /**
     * Source of connections; connect(server) is called once per database method, so no connection
     * is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server205" and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, read back through getLastQuery; it is shared
     * instance state, so concurrent calls on one instance overwrite each other's value. Most
     * methods reset it to "" first, but getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * Guice constructor injection; the named binding picks which server this DAO connects to.
     */
    @Inject
    public PrefacturacionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The INSERT has no column list, so the 17 parameters must follow the table's column order
     * exactly, and adding a field means matching both orders. The returned value is the
     * affected-row count from executeUpdate (1 for one inserted row), or -1 after a logged
     * SQLException.
     */
    @Override
    public long create(Prefacturacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn
                = persistencia.connect(server);
        String q = "INSERT INTO siat.prefacturacion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            ps = conn.prepareStatement(q);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdordenactividad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getNomovimiento());
            pp.setInt(i++, o.getTipomovimiento());
            pp.setInt(i++, o.getIdsocio());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getTipoorden());
            pp.setInt(i++, o.getFacturada());
            pp.setInt(i++, o.getEstatusaccion());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and Time through their
            // millisecond value; a null date stays null instead of failing on getTime.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getAutorizadopor());
            pp.setInt(i++, o.getIdfactura());
            pp.setInt(i++, o.getIdprefactura());
            // Rendered before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(q, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when the try block threw, because a successful path returns from inside the
        // try.
        return -1;
    }

    /**
     * Loads the stored row with find first; if find gives null (no row or an error), edit returns
     * -1 without opening a second connection. After a successful update, lastQuery holds only the
     * changed columns, as built by getShortUpdate.
     */
    @Override
    public int edit(Prefacturacion obj) {
        lastQuery = "";
        Prefacturacion original = find(obj);
        if (original != null) {
            // o is the same object as obj, not a copy; the values bound below come from the
            // caller's object.
            Prefacturacion o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn
                    = persistencia.connect(server);
            String q = "UPDATE siat.prefacturacion SET idordenservicio = ?, idordenactividad = ?, idrefaccion = ?, nomovimiento = ?, "
                    + "tipomovimiento = ?, idsocio = ?, idunidad = ?, idtipounidad = ?, tipoorden = ?, facturada = ?, estatusaccion = ?, idpersonal = ?, "
                    + "fecha = ?, hora = ?, autorizadopor = ?, idfactura = ?, idprefactura = ? WHERE ";
            try {
                ps = conn.prepareStatement(q);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdordenactividad());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setInt(i++, o.getNomovimiento());
                pp.setInt(i++, o.getTipomovimiento());
                pp.setInt(i++, o.getIdsocio());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getTipoorden());
                pp.setInt(i++, o.getFacturada());
                pp.setInt(i++, o.getEstatusaccion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getAutorizadopor());
                pp.setInt(i++, o.getIdfactura());
                pp.setInt(i++, o.getIdprefactura());
                lastQuery = DBUtils.getQueryFromprepareStatement(q, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so any update that does not throw
                // replaces the full statement text with the diff. Example: stored idsocio 5 and
                // new idsocio 7, with all else equal, gives an UPDATE that sets only idsocio with
                // 7 bound.
                if (key >= 0) {
                    // getShortUpdate returns "" when no field differs, so lastQuery is empty after
                    // an update that changed nothing.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Returns the affected-row count reported by executeUpdate, or -1 after a logged SQLException;
     * no parameters are bound, so lastQuery is the statement text itself.
     */
    @Override
    public int remove(Prefacturacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn
                = persistencia.connect(server);
        String q = "DELETE FROM siat.prefacturacion WHERE  ";
        try {
            ps = conn.prepareStatement(q);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            lastQuery = DBUtils.getQueryFromprepareStatement(q, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the first row is mapped and any further rows are ignored. It returns null both when no
     * row matches and when a SQLException occurs. Reassigning o only replaces the local reference,
     * so the caller's object is never filled in.
     */
    @Override
    public Prefacturacion find(Prefacturacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn
                = persistencia.connect(server);
        String q = "SELECT * FROM siat.prefacturacion WHERE  ";
        try {
            ps = conn.prepareStatement(q);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            lastQuery = DBUtils.getQueryFromprepareStatement(q, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null JoinBuilder yields an empty list without connecting. Each result row becomes one
     * ModelMap keyed by join alias. Any exception, including a missing DAO class thrown from
     * getMapFromRS, is logged and gives null, not an empty list.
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
        Connection conn
                = persistencia.connect(server);

        try {
            // Three statement shapes: with no criteria the join text runs alone; with criteria but
            // no values the criteria text is appended directly with no WHERE, so it must carry
            // whatever keyword it needs; with values, " WHERE " is inserted before the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so the i-th value must match the
                    // i-th placeholder in the prepared criteria.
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
                // A fresh iterator from the join list is used for every row, because getMapFromRS
                // consumes joins as it walks the chain; index starts at 1 and actual is null, so
                // the first join supplies the root alias.
                mm = getMapFromRS(rs, 1,
                        jb.getJoinList().iterator(), null);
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
     * Same three statement shapes as the join version, applied to the whole table. Example:
     * criteria "idsocio = ?" with values [5] prepares SELECT * FROM siat.prefacturacion WHERE
     * idsocio = ? and binds 5 at index 1. No matching rows gives an empty list, while a
     * SQLException gives null.
     */
    @Override
    public List<Prefacturacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Prefacturacion o = null;
        List<Prefacturacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn
                = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement("SELECT * FROM siat.prefacturacion");
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement("SELECT * FROM siat.prefacturacion" + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement("SELECT * FROM siat.prefacturacion WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM siat.prefacturacion WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = "SELECT * FROM siat.prefacturacion" + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = "SELECT * FROM siat.prefacturacion";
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
     * Passing null criteria selects every row; the result is null if the query fails.
     */
    @Override
    public List<Prefacturacion> findAll() {
        return findBy(null);
    }

    /**
     * completeQuery must return the count in the first column of its first row. The result is 0
     * when no row comes back and -1 after a logged SQLException; criteria are joined to the query
     * in the same three ways as in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String completeQuery) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn
                = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(completeQuery);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(completeQuery + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(completeQuery + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(completeQuery + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = completeQuery + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = completeQuery;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reads the value by position, so a COUNT(*) select works whatever name the
                // database gives that column.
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
        // Counts the whole table, narrowed by cb when it is given.
        final String GET_COUNT = "SELECT COUNT(*) FROM siat.prefacturacion";
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock, not the JVM's, as a Timestamp returned as
     * java.util.Date. The result is null if no row comes back or the query fails. Errors are
     * logged with the query text, because lastQuery is not updated here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn
                = persistencia.connect(server);
        String q = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(q);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, q, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the row the cursor is on, so the caller must already have called next(). Columns are
     * read by plain name, so this fits SELECT * on this table and not aliased join results. Under
     * JDBC, getInt gives 0 for SQL NULL, so null integer columns come back as 0, while fecha and
     * hora come back as null. A null result set gives null.
     */
    @Override
    public Prefacturacion getEntityFromRS(ResultSet rs) throws SQLException {
        Prefacturacion o = null;
        if (rs != null) {
            o = new Prefacturacion();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdordenactividad(rs.getInt("idordenactividad"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setNomovimiento(rs.getInt("nomovimiento"));
            o.setTipomovimiento(rs.getInt("tipomovimiento"));
            o.setIdsocio(rs.getInt("idsocio"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setTipoorden(rs.getInt("tipoorden"));
            o.setFacturada(rs.getInt("facturada"));
            o.setEstatusaccion(rs.getInt("estatusaccion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setAutorizadopor(rs.getInt("autorizadopor"));
            o.setIdfactura(rs.getInt("idfactura"));
            o.setIdprefactura(rs.getInt("idprefactura"));
            return o;
        }
        return null;
    }

    /**
     * Builds one model per join in a chain. The first call has a null actual and takes its alias
     * from the first join. The other DAOs receive their own Join as actual. Each column is read
     * under the label alias + "." + name, so the joined select must expose columns under those
     * labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Prefacturacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO passes the join it already consumed, that alias is used and the
            // iterator is not advanced again.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Prefacturacion();
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            // index goes up once per column read, 17 in all, so a call made with index 1 passes 18
            // to the next DAO; it is only passed along here and is never used to read a column.
            index++;
            o.setIdordenactividad(rs.getInt(alias + ".idordenactividad"));
            index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setNomovimiento(rs.getInt(alias + ".nomovimiento"));
            index++;
            o.setTipomovimiento(rs.getInt(alias + ".tipomovimiento"));
            index++;
            o.setIdsocio(rs.getInt(alias + ".idsocio"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setTipoorden(rs.getInt(alias + ".tipoorden"));
            index++;
            o.setFacturada(rs.getInt(alias + ".facturada"));
            index++;
            o.setEstatusaccion(rs.getInt(alias + ".estatusaccion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setAutorizadopor(rs.getInt(alias + ".autorizadopor"));
            index++;
            o.setIdfactura(rs.getInt(alias + ".idfactura"));
            index++;
            o.setIdprefactura(rs.getInt(alias + ".idprefactura"));
            index++;
            // If more joins remain, the next join's DAO class is taken from the injector and
            // called with the same iterator, so joins are consumed in list order.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class stops the whole chain; findBy catches this as an
                    // Exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao
                        = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map; each level then adds its own
                // model as the calls return, so the map ends with one entry per alias.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds log text for an update listing only the fields that differ between before and after,
     * with the new values rendered in; it is never executed. Integer fields are compared with !=,
     * dates and times with equals plus null checks. The trailing ", " is cut and " WHERE "
     * appended; if nothing differs, "" is returned.
     */
    private String getShortUpdate(Prefacturacion before, Prefacturacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.prefacturacion SET ";
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getIdordenactividad() != after.getIdordenactividad()) {
            temp += "idordenactividad = ?, ";
            lista.add(after.getIdordenactividad());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (before.getNomovimiento() != after.getNomovimiento()) {
            temp += "nomovimiento = ?, ";
            lista.add(after.getNomovimiento());
        }
        if (before.getTipomovimiento() != after.getTipomovimiento()) {
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }
        if (before.getIdsocio() != after.getIdsocio()) {
            temp += "idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getTipoorden() != after.getTipoorden()) {
            temp += "tipoorden = ?, ";
            lista.add(after.getTipoorden());
        }
        if (before.getFacturada() != after.getFacturada()) {
            temp += "facturada = ?, ";
            lista.add(after.getFacturada());
        }
        if (before.getEstatusaccion() != after.getEstatusaccion()) {
            temp += "estatusaccion = ?, ";
            lista.add(after.getEstatusaccion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null stored value that differs from the new one, including
        // a new value of null. The else branch adds the column only when exactly one side is null;
        // for example, stored null and new date set. Both null, or equal values, add nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Same rule as fecha: equals when the stored time is non-null, otherwise a change only if
        // exactly one side is null.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (before.getAutorizadopor() != after.getAutorizadopor()) {
            temp += "autorizadopor = ?, ";
            lista.add(after.getAutorizadopor());
        }
        if (before.getIdfactura() != after.getIdfactura()) {
            temp += "idfactura = ?, ";
            lista.add(after.getIdfactura());
        }
        if (before.getIdprefactura() != after.getIdprefactura()) {
            temp += "idprefactura = ?, ";
            lista.add(after.getIdprefactura());
        }
        // Comparing with the unchanged prefix detects that no field was added; substring removes
        // the last ", " separator.
        if (!temp.equals("UPDATE siat.prefacturacion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
