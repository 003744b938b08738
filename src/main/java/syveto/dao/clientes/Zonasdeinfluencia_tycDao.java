/*
 * Maps rows of the clientes.zonasdeinfluencia_tyc table to Zonasdeinfluencia_tyc objects and back,
 * using JDBC prepared statements. Each database method opens its own connection from the injected
 * Persistencia for the configured server name, binds parameters in column order, runs one
 * statement and closes the statement, result set and connection in finally. An SQLException is
 * logged together with the last query text, and the method returns -1 or null instead of throwing.
 * lastQuery is instance state shared by every method of one object: most operations clear it
 * first, and getLastQuery reads it. edit reads the stored row first and, on success, replaces
 * lastQuery with an UPDATE that holds only the changed columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Zonasdeinfluencia_tyc;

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

public class Zonasdeinfluencia_tycDao implements GenericDao<Zonasdeinfluencia_tyc> {

    /**
     * Source of connections; connect(server) is called once for every operation that touches the
     * database.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Text of the statement most recently built, returned by getLastQuery; stays empty when an
     * operation fails before the statement text is built.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.zonasdeinfluencia_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.zonasdeinfluencia_tyc";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.zonasdeinfluencia_tyc WHERE idzona = ? ";
    /**
     * No column names are listed, so the six values that create binds (idzona, idoficina, nombre,
     * idpersonal, fechamod, horamod) must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO clientes.zonasdeinfluencia_tyc VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.zonasdeinfluencia_tyc WHERE idzona = ? ";
    /**
     * idzona is the sixth placeholder because it is in the WHERE clause, so edit binds it last.
     */
    private static final String UPDATE = "UPDATE clientes.zonasdeinfluencia_tyc SET "
            + "idoficina = ?, nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? "
            + "WHERE idzona = ?";

    @Inject
    public Zonasdeinfluencia_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate (1 for one inserted row), not a generated key, and
     * -1 on SQLException.
     */
    @Override
    public long create(Zonasdeinfluencia_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdzona());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date is
            // passed on as null rather than dereferenced.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before execution so the log written in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Returns -1 without writing when no row has obj's idzona. Otherwise it returns the update
     * count, and lastQuery becomes the short diff; for example, if only nombre changes from "A" to
     * "B", lastQuery is the text built from "UPDATE clientes.zonasdeinfluencia_tyc SET nombre = ?
     * WHERE idzona = ?" with "B" and the idzona. When nothing differs, lastQuery ends up empty.
     */
    @Override
    public int edit(Zonasdeinfluencia_tyc obj) {
        lastQuery = "";
        // find opens and closes its own connection before this method opens a second one for the
        // update.
        Zonasdeinfluencia_tyc original = find(obj);
        if (original != null) {
            Zonasdeinfluencia_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The row is selected by the object's idzona, so edit cannot change a zone's
                // idzona.
                pp.setInt(i++, o.getIdzona());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement text with the diff built from the stored row and
                    // the new values.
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
    public int remove(Zonasdeinfluencia_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdzona());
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
     * Only o.getIdzona() is read from the argument. The result is a new object built from the row,
     * or null both when no row matches and when the query fails.
     */
    @Override
    public Zonasdeinfluencia_tyc find(Zonasdeinfluencia_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdzona());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * jb.toString() supplies the SELECT with its joins. Returns an empty list when jb is null and
     * null on any exception. Each row becomes one ModelMap through getMapFromRS.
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
        Connection conn = persistencia.connect(this.server);
        try {
            //if no tiene Ordenamiento ni Filtro, no agrega nada al inicio de la cadena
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
                    // Values are bound in list order from placeholder 1, so their count must match
                    // the ? marks in getPreparedCriteria.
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
                // A fresh iterator is made for each row, so every row walks the join list from its
                // first element.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same query building as the join variant but over FIND_BY_BASE; each row goes through
     * getEntityFromRS. Returns an empty list when no rows match and null on SQLException.
     */
    @Override
    public List<Zonasdeinfluencia_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Zonasdeinfluencia_tyc o = null;
        List<Zonasdeinfluencia_tyc> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            //if no tiene Ordenamiento ni Filtro, no agrega nada al inicio de la cadena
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Zonasdeinfluencia_tyc> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * query must yield the count in its first column. The result stays 0 when the query returns no
     * row and is -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            //if no tiene Ordenamiento ni Filtro, no agrega nada al inicio de la cadena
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
     * Asks the database for its clock, so the value follows the server's time, not the JVM's;
     * lastQuery is left as it is.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        String cQry = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(cQry);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, cQry, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Zonasdeinfluencia_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Zonasdeinfluencia_tyc o = null;
        if (rs != null) {
            o = new Zonasdeinfluencia_tyc();
            o.setIdzona(rs.getInt("idzona"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc;
        Zonasdeinfluencia_tyc o;
        if (rs != null && join != null) {
            String alias = null;
            //get join alias
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Zonasdeinfluencia_tyc();
            o.setIdzona(rs.getInt(alias + ".idzona"));
            // index counts the columns read and is passed to the next DAO, although the reads here
            // use column names, not positions.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {//buscamos el siguiente join
                Join j = join.next();
                // Each Join after the first must name a DAO class, which is fetched from the
                // injector container.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Every level adds its model under its own alias, so the aliases in one JoinBuilder
            // need to differ or a later model replaces an earlier one.
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }

    /**
     * Builds only the text of an UPDATE covering the columns whose values differ between before
     * and after, with the new values in the same order and idzona for the WHERE. It is stored in
     * lastQuery and never executed, and it returns "" when nothing differs.
     */
    private String getShortUpdate(Zonasdeinfluencia_tyc before, Zonasdeinfluencia_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE clientes.zonasdeinfluencia_tyc SET ";

        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs, including a null after
        // value. The else branch covers a null before value with a non-null after value. When both
        // are null, != is false and the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // A changed column leaves a trailing ", ", so the last two characters are dropped before
        // the WHERE is appended.
        if (!temp.equals("UPDATE clientes.zonasdeinfluencia_tyc SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idzona = ?";
            lista.add(after.getIdzona());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
