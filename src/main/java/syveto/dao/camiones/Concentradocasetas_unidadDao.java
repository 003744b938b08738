/*
 * Maps rows of the camiones.concentradocasetas_unidad table, keyed by idcaseta plus idtipounidad,
 * to Concentradocasetas_unidad objects and back, through plain JDBC prepared statements. Every
 * public operation opens its own connection from persistencia for the injected server name, binds
 * parameters through PreparedParams, runs one statement and closes the result set, statement and
 * connection in finally. Each operation except getCurrentDate first resets lastQuery and then
 * stores a readable copy of the statement it ran, so callers read getLastQuery after a call.
 * Failures are logged, not thrown, and show up as -1 or null returns. getMapFromRS lets several
 * DAOs fill one ModelMap from a single joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Concentradocasetas_unidad;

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

public class Concentradocasetas_unidadDao implements GenericDao<Concentradocasetas_unidad> {

    /**
     * Source of connections; each method asks it for a new connection and closes that connection
     * itself.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, fixed at construction.
     */
    protected String server;
    /**
     * Readable text of the last statement this instance built, with the values filled in; it is
     * one field shared by all calls on the instance, so concurrent calls overwrite each other's
     * text.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.concentradocasetas_unidad";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.concentradocasetas_unidad";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.concentradocasetas_unidad WHERE idcaseta = ? AND idtipounidad = ? ";
    /**
     * The twelve placeholders are positional, so the bind order in create must match the table's
     * column order: idcaseta, idtipounidad, autorizada, tarifa, idpersonal, fechamod, horamod,
     * descuento, then the four ruta columns.
     */
    private static final String INSERT = "INSERT INTO camiones.concentradocasetas_unidad VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.concentradocasetas_unidad WHERE idcaseta = ? AND idtipounidad = ? ";
    /**
     * The key columns sit in the WHERE clause and come last, so edit binds the ten data columns
     * first and the two keys at positions 11 and 12.
     */
    private static final String UPDATE = "UPDATE camiones.concentradocasetas_unidad SET "
            + "autorizada = ?, "
            + "tarifa = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ?, "
            + "descuento = ?, "
            + "ruta_general = ?, "
            + "ruta_circuito = ?, "
            + "ruta_completo = ?, "
            + "ruta_agencia = ? "
            + "WHERE idcaseta = ? AND idtipounidad = ?";

    /**
     * Guice supplies both arguments; the server string comes from the binding named Server13.
     */
    @Inject
    public Concentradocasetas_unidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds "" when nothing has run yet, when a call failed before its statement text was built,
     * or after an edit that changed no column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row with all twelve columns and returns the JDBC update count (1 for one
     * inserted row), not a generated key; returns -1 after logging an SQLException.
     */
    @Override
    public long create(Concentradocasetas_unidad o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        long key;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getAutorizada());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getIdpersonal());
            // java.util dates are narrowed to java.sql.Date and java.sql.Time from their
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setDouble(i++, o.getDescuento());
            pp.setInt(i++, o.getRuta_general());
            pp.setInt(i++, o.getRuta_circuito());
            pp.setInt(i++, o.getRuta_completo());
            pp.setInt(i++, o.getRuta_agencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The readable text is built before execution, so a failing insert is logged with the
            // exact values that were sent.
            key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates the row that matches obj's key and returns the update count, or -1 when no such row
     * exists or the statement fails.
     */
    @Override
    public int edit(Concentradocasetas_unidad obj) {
        lastQuery = "";
        int key;
        // The stored row serves both as the existence check and as the before-image for
        // getShortUpdate, so it has to be read before the UPDATE runs.
        Concentradocasetas_unidad original = this.find(obj);
        if (original != null) //se puede actualizar
        {
            Concentradocasetas_unidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getAutorizada());
                pp.setDouble(i++, o.getTarifa());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setDouble(i++, o.getDescuento());
                pp.setInt(i++, o.getRuta_general());
                pp.setInt(i++, o.getRuta_circuito());
                pp.setInt(i++, o.getRuta_completo());
                pp.setInt(i++, o.getRuta_agencia());

                pp.setInt(i++, o.getIdcaseta());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful run
                // lastQuery is swapped for a statement that lists only the changed columns; for
                // example, if only tarifa went from 10.0 to 12.5, it reads as an UPDATE setting
                // tarifa alone for the same key.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the two key fields of o and returns how many rows went (0 when none matched), or
     * -1 after a logged SQLException.
     */
    @Override
    public int remove(Concentradocasetas_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Reads only idcaseta and idtipounidad from o; returns a new object built from the first
     * matching row, or null when no row matches or the query fails.
     */
    @Override
    public Concentradocasetas_unidad find(Concentradocasetas_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join query text from jb, with criteria from cb, and returns one ModelMap per row
     * holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder gives an empty list without opening a connection.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // A fresh iterator for each row makes every row start again at the first join and
                // at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same criteria handling as the join variant, over SELECT * on this table alone, mapping each
     * row with getEntityFromRS; null cb means every row, and a failure gives null rather than an
     * empty list.
     */
    @Override
    public List<Concentradocasetas_unidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Concentradocasetas_unidad o = null;
        List<Concentradocasetas_unidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria makes findBy run the bare SELECT *.
     */
    @Override
    public List<Concentradocasetas_unidad> findAll() {
        return this.findBy(null);
    }

    /**
     * Appends cb to any count query passed in and reads the first column of the first row.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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

            // A result with no rows leaves rows at 0; -1 is kept for a logged SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts over this table using the fixed COUNT(*) text.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database server, not the JVM, for its current timestamp; returns null on failure
     * and never touches lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads columns by plain name, so this only works on result sets from single-table queries;
     * SQL NULL in int or double columns comes back as 0 under JDBC rules, and null dates or times
     * stay null.
     */
    @Override
    public Concentradocasetas_unidad getEntityFromRS(ResultSet rs) throws SQLException {
        Concentradocasetas_unidad o = null;
        if (rs != null) {
            o = new Concentradocasetas_unidad();
            o.setIdcaseta(rs.getInt("idcaseta"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setAutorizada(rs.getInt("autorizada"));
            o.setTarifa(rs.getDouble("tarifa"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setRuta_general(rs.getInt("ruta_general"));
            o.setRuta_circuito(rs.getInt("ruta_circuito"));
            o.setRuta_completo(rs.getInt("ruta_completo"));
            o.setRuta_agencia(rs.getInt("ruta_agencia"));
            return o;
        }
        return null;
    }

    /**
     * Fills a model from columns labelled alias plus column name, then hands the same row on to
     * the DAO of the next join so that one ModelMap collects every alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Concentradocasetas_unidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO reached through recursion is given its Join directly; the first call takes the
            // first Join from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Concentradocasetas_unidad();
            o.setIdcaseta(rs.getInt(alias + ".idcaseta"));
            // index is not used to read columns here; it is moved past this table's twelve columns
            // and passed on, so a chain that starts at 1 hands 13 to the next DAO.
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setAutorizada(rs.getInt(alias + ".autorizada"));
            index++;
            o.setTarifa(rs.getDouble(alias + ".tarifa"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++;
            o.setRuta_general(rs.getInt(alias + ".ruta_general"));
            index++;
            o.setRuta_circuito(rs.getInt(alias + ".ruta_circuito"));
            index++;
            o.setRuta_completo(rs.getInt(alias + ".ruta_completo"));
            index++;
            o.setRuta_agencia(rs.getInt(alias + ".ruta_agencia"));
            index++;

            // All DAOs in the chain share one iterator, so each level consumes exactly one Join
            // and the recursion stops when it runs out.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is built by the injector from the class stored in the Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain makes the map; each level then adds its own model as
                // the calls return, so the first alias is added last.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE holding only the columns whose values differ between before and
     * after, with after's values and after's key in the WHERE clause.
     */
    private String getShortUpdate(Concentradocasetas_unidad before, Concentradocasetas_unidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.concentradocasetas_unidad SET ";

        if (before.getIdcaseta() != after.getIdcaseta()) {
            temp += "idcaseta = ?, ";
            lista.add(after.getIdcaseta());
        }

        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }

        if (before.getAutorizada() != after.getAutorizada()) {
            temp += "autorizada = ?, ";
            lista.add(after.getAutorizada());
        }

        // Double fields are compared with exact inequality, so any change in the stored value,
        // however small, counts as a change.
        if (before.getTarifa() != after.getTarifa()) {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first test covers a non-null before that differs from after, after being null
        // included; the else branch runs when before is null and after is not, or when the two are
        // distinct but equal objects, and the inner check lets only the null case through.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) //null != date
        {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) //null != date
        {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        if (before.getDescuento() != after.getDescuento()) {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }

        if (before.getRuta_general() != after.getRuta_general()) {
            temp += "ruta_general = ?, ";
            lista.add(after.getRuta_general());
        }

        if (before.getRuta_circuito() != after.getRuta_circuito()) {
            temp += "ruta_circuito = ?, ";
            lista.add(after.getRuta_circuito());
        }

        if (before.getRuta_completo() != after.getRuta_completo()) {
            temp += "ruta_completo = ?, ";
            lista.add(after.getRuta_completo());
        }

        if (before.getRuta_agencia() != after.getRuta_agencia()) {
            temp += "ruta_agencia = ?, ";
            lista.add(after.getRuta_agencia());
        }

        // When no column changed the text still equals the prefix and "" is returned.
        if (!temp.equals("UPDATE camiones.concentradocasetas_unidad SET ")) {
            // Cuts the trailing ", " left after the last SET item.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcaseta = ? AND idtipounidad = ?";
            lista.add(after.getIdcaseta());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
