/*
 * Reads and writes rows of the table family named "personal.layoutnominaofi" plus a suffix, one
 * row per key of idoficina, tiponomina, fecha and idpersonal. Each SQL template carries the marker
 * "#&tabla&#", which is swapped for the suffix stored by setTabla, and most methods throw until
 * that suffix is set. Each call opens its own connection for the injected server name, binds
 * parameters, stores a readable copy of the statement in lastQuery and closes its resources in
 * finally. edit reads the stored row through find before updating, then replaces lastQuery with a
 * statement that lists only the changed columns. getMapFromRS joins with other DAOs resolved from
 * the injector, and the join variant of findBy reads its rows through it.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.LayoutnominaofiMA;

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

public class LayoutnominaofiMADao implements GenericDao<LayoutnominaofiMA> {

/**
 * Source of connections: every data method calls connect(server) once and closes that connection
 * in its own finally block, so no connection outlives a call.
 */
protected Persistencia persistencia;
/**
 * Injected under the name "Server13" and passed unchanged to each connect call.
 */
protected String server;
/**
 * Shared by all methods: cleared at the start of each table-bound call and then set to the
 * statement text with its values filled in, for logging and for callers through getLastQuery.
 * getCurrentDate leaves it untouched.
 */
protected String lastQuery = "";
/**
 * Suffix appended to "personal.layoutnominaofi"; it stays null until setTabla is called, and the
 * guards in create, edit, remove, find, findBy(cb) and getCount test that null.
 */
protected String tabla;

//PREPARED QUERIES
private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.layoutnominaofi#&tabla&#";
/**
 * The marker is replaced with replaceFirst at each use, so every template must hold exactly one
 * marker.
 */
private final static String FIND_BY_BASE = "SELECT * FROM personal.layoutnominaofi#&tabla&#";
private final static String FIND_BY_ID = "SELECT * FROM personal.layoutnominaofi#&tabla&# WHERE idoficina = ? AND tiponomina = ? AND fecha = ? AND idpersonal = ? ";
/**
 * No column list, so the nine values must follow the table's own column order, which create binds
 * as the four key columns, then sueldo, maniobras, cargos, descripcion and status.
 */
private final static String INSERT = "INSERT INTO personal.layoutnominaofi#&tabla&# VALUES (?,?,?,?,?,?,?,?,?)";
private final static String DELETE = "DELETE FROM personal.layoutnominaofi#&tabla&# WHERE idoficina = ? AND tiponomina = ? AND fecha = ? AND idpersonal = ? ";
/**
 * The five SET placeholders come before the four key placeholders, and edit binds its values in
 * that same order.
 */
private final static String UPDATE = "UPDATE personal.layoutnominaofi#&tabla&# SET sueldo = ?, maniobras = ?, cargos = ?, descripcion = ?, status = ? WHERE idoficina = ? AND tiponomina = ? AND fecha = ? AND idpersonal = ?";

@Inject
public LayoutnominaofiMADao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
}

public String getLastQuery() {
    return lastQuery;
}

/**
 * Null or empty input stores the literal "NULL": with empty input the statements address
 * personal.layoutnominaofiNULL, and the null guards in the other methods no longer throw.
 */
public void setTabla(String tabla) {
    if (tabla == null || tabla.equals("")) {
        this.tabla = "NULL";
    } else {
        this.tabla = tabla;
    }
}

@Override
public long create(LayoutnominaofiMA o) {
    if (tabla == null) {
        throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    }
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    long key;
    try {
        // Only the first marker is replaced, so the statement targets the table chosen by
        // setTabla.
        ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla));
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getTiponomina());
        // The date keeps its milliseconds when converted to java.sql.Date, and a null fecha is
        // bound as null.
        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal());
        pp.setDouble(i++, o.getSueldo());
        pp.setDouble(i++, o.getManiobras());
        pp.setDouble(i++, o.getCargos());
        pp.setString(i++, o.getDescripcion());
        pp.setInt(i++, o.getStatus());
        // MUESTRA LO QUE SE MANDA A EJECUTAR AL SERVIDOR
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
        // executeUpdate gives the count of inserted rows, so a success returns 1, not a generated
        // key; -1 means the SQLException was logged.
        key = ps.executeUpdate();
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
public int edit(LayoutnominaofiMA obj) {
    if (tabla == null) {
        throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    }
    lastQuery = "";
    // The current row is loaded by the key of obj; if find returns null, because no row matches or
    // the read failed, no update runs and -1 is returned. find also overwrites lastQuery here.
    final LayoutnominaofiMA original = find(obj);
    if (original != null) {
        LayoutnominaofiMA o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // SET values first, then the key values, matching the placeholder order of UPDATE.
            pp.setDouble(i++, o.getSueldo());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getCargos());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getTiponomina());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate returns zero or more, so after each successful call lastQuery becomes
            // the shorter statement built from original and o, even when no row was updated.
            if (key >= 0) {
                lastQuery = this.getShortUpdate(original, o);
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
public int remove(LayoutnominaofiMA o) {
    if (tabla == null) {
        throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    }
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    int key;
    try {
        ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla));
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        // Only the four key fields of o are read, and the other fields play no part in which row
        // is deleted.
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getTiponomina());
        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal());
        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
        key = ps.executeUpdate();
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
public LayoutnominaofiMA find(LayoutnominaofiMA obj) {
    if (tabla == null) {
        throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    }
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla));
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        // Only the key fields of obj are bound, so obj can be a bare key holder.
        pp.setString(i++, obj.getIdoficina());
        pp.setInt(i++, obj.getTiponomina());
        pp.setDate(i++, obj.getFecha() != null ? new java.sql.Date(obj.getFecha().getTime()) : null);
        pp.setInt(i++, obj.getIdpersonal());
        // MUESTRA LO QUE SE MANDA A EJECUTAR AL SERVIDOR
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
        rs = ps.executeQuery();
        // Only the first row is mapped. Null stands both for no match and for a logged
        // SQLException, so callers cannot tell the two apart.
        if (rs.next()) {
            LayoutnominaofiMA o = getEntityFromRS(rs);
            return o;
        }
        return null;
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
    // A null JoinBuilder gives an empty list. This method does not check tabla, since all of its
    // SQL comes from jb.toString() and cb.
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
        // Three forms: no criteria runs the join as it is; a non-empty value list adds " WHERE "
        // before the prepared criteria; otherwise the criteria text is appended directly, with no
        // WHERE.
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
                // Values are bound in list order from index 1, so they must match the placeholders
                // of getPreparedCriteria one for one.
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
            // Each row gets a fresh iterator over the join list and starts at index 1, so the
            // first join's alias names this table's columns in the result set.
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
public List<LayoutnominaofiMA> findBy(CriteriaBuilder cb) {
    if (tabla == null) {
        throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
    }
    lastQuery = "";
    LayoutnominaofiMA o = null;
    List<LayoutnominaofiMA> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        if (cb == null) {
            // Same three-way choice as the join variant, but over the whole table; each row is
            // mapped by getEntityFromRS using plain column names.
            ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla));
        } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
        } else {
            ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
        }
        int i = 1;
        if (cb != null) {
            if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
            }
        } else {
            lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla);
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
public List<LayoutnominaofiMA> findAll() {
    // A null CriteriaBuilder selects every row of the current table.
    return findBy(null);
}

@Override
public int getCount(CriteriaBuilder cb, String query) {
    if (tabla == null) {
        throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
    }
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
        if (cb == null) {
            ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla));
        } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
        } else {
            ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
        }
        int i = 1;
        if (cb != null) {
            if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
            }
        } else {
            lastQuery = query.replaceFirst("#&tabla&#", this.tabla);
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
        if (rs.next()) {
            java.util.Date o = rs.getTimestamp(1);
            return o;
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

@Override
public LayoutnominaofiMA getEntityFromRS(ResultSet rs) throws SQLException {
    LayoutnominaofiMA o = null;
    if (rs != null) {
        o = new LayoutnominaofiMA();
        o.setIdoficina(rs.getString("idoficina"));
        o.setTiponomina(rs.getInt("tiponomina"));
        o.setFecha(rs.getDate("fecha"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setSueldo(rs.getDouble("sueldo"));
        o.setManiobras(rs.getDouble("maniobras"));
        o.setCargos(rs.getDouble("cargos"));
        o.setDescripcion(rs.getString("descripcion"));
        o.setStatus(rs.getInt("status"));
        return o;
    }
    return null;
}

@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    LayoutnominaofiMA o = null;
    if (rs != null && join != null) {
        String alias = null;
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new LayoutnominaofiMA();
        o.setIdoficina(rs.getString(alias + ".idoficina"));
        index++;
        o.setTiponomina(rs.getInt(alias + ".tiponomina"));
        index++;
        o.setFecha(rs.getDate(alias + ".fecha"));
        index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;
        o.setSueldo(rs.getDouble(alias + ".sueldo"));
        index++;
        o.setManiobras(rs.getDouble(alias + ".maniobras"));
        index++;
        o.setCargos(rs.getDouble(alias + ".cargos"));
        index++;
        o.setDescripcion(rs.getString(alias + ".descripcion"));
        index++;
        o.setStatus(rs.getInt(alias + ".status"));
        index++;
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() != null) {
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Each join after the first must name a DAO class, or the whole findBy call fails.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
        } else {
            mc = new ModelMap(new HashMap<String, Object>());
        }
        mc.addModel(alias, o);
    }
    return mc;
}

/**
 * Builds, only for lastQuery and never for execution, an UPDATE listing just the columns whose
 * values differ. Example: before sueldo 100.0 and after 120.0, all else equal, gives "UPDATE
 * personal.layoutnominaofiA SET sueldo = ? WHERE ..." filled with 120.0 and then the four key
 * values of after. An empty string means nothing changed.
 */
private String getShortUpdate(final LayoutnominaofiMA before, final LayoutnominaofiMA after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE personal.layoutnominaofi" + this.tabla + " SET ";
    //IDOFICINA
    if (!before.getIdoficina().equals(after.getIdoficina())) {
        temp = temp + "idoficina = ?, ";
        lista.add(after.getIdoficina());
    }
    //TIPONOMINA
    if (before.getTiponomina() != after.getTiponomina()) {
        temp = temp + "tiponomina = ?, ";
        lista.add(after.getTiponomina());
    }
    //FECHA
    if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
        temp = temp + "fecha = ?, ";
        lista.add(after.getFecha());
    } else {
        if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
    }
    //IDPERSONAL
    if (before.getIdpersonal() != after.getIdpersonal()) {
        temp = temp + "idpersonal = ?, ";
        lista.add(after.getIdpersonal());
    }
    //SUELDO
    if (before.getSueldo() != after.getSueldo()) {
        temp = temp + "sueldo = ?, ";
        lista.add(after.getSueldo());
    }
    //MANIOBRAS
    if (before.getManiobras() != after.getManiobras()) {
        temp = temp + "maniobras = ?, ";
        lista.add(after.getManiobras());
    }
    //CARGOS
    if (before.getCargos() != after.getCargos()) {
        temp = temp + "cargos = ?, ";
        lista.add(after.getCargos());
    }
    //DESCRIPCION
    if (!before.getDescripcion().equals(after.getDescripcion())) {
        temp = temp + "descripcion = ?, ";
        lista.add(after.getDescripcion());
    }
    //STATUS
    if (before.getStatus() != after.getStatus()) {
        temp = temp + "status = ?, ";
        lista.add(after.getStatus());
    }
    // Any text longer than the bare prefix means at least one column was added, and the substring
    // drops its trailing ", ".
    if (!temp.equals("UPDATE personal.layoutnominaofi" + this.tabla + " SET ")) {
        temp = temp.substring(0, temp.length() - 2);
        // The key values come from after and are added after the SET values, in the same order as
        // the WHERE placeholders.
        temp = temp + " WHERE idoficina = ? AND tiponomina = ? AND fecha = ? AND idpersonal = ?";
        lista.add(after.getIdoficina());
        lista.add(after.getTiponomina());
        lista.add(after.getFecha());
        lista.add(after.getIdpersonal());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
}
}
