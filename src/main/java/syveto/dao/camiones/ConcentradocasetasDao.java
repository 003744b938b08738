/*
 * JDBC data access for the camiones.concentradocasetas table: insert, update and delete by
 * idcaseta, single-row lookup, criteria-filtered lists (plain or joined with other tables), counts
 * and the database server's current timestamp. Every public operation opens its own connection
 * through persistencia.connect(server), runs one prepared statement and closes the result set,
 * statement and connection in a finally block. SQL errors are logged and turned into -1 or null
 * instead of being thrown. Each query-running call overwrites lastQuery with the SQL text it
 * rendered, so one instance shared across threads would mix those values.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Concentradocasetas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Maps Concentradocasetas models to and from rows, and plugs into the generic join machinery
 * through getMapFromRS.
 */
public class ConcentradocasetasDao implements GenericDao<Concentradocasetas>{

    /**
        * Variable que indica la conexion a utilizar
        */
    protected Persistencia persistencia;

    /**
        * Indica el server a utilizar para la  conexion
        */
    protected String server;

    /**
        * Indica cual fue la ultima consulta (corregida) ejecutada por la clase
        */
    protected String lastQuery = "";

    /**
        * Consulta que devuelve el count de los registros
        */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.concentradocasetas";

    /**
        * Consulta que devuelve los registros dependiendo de los criterios de busqueda
        */
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.concentradocasetas";

    /**
        * Consulta que devuelve el registro por id
        */
    private final static String FIND_BY_ID = "SELECT * FROM camiones.concentradocasetas WHERE idcaseta = ? ";

    /**
        * Query que inserta un nuevo registro desde el modelo
        */
    private final static String INSERT = "INSERT INTO camiones.concentradocasetas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
        * Query que elimina el registro por id
        */
    private final static String DELETE = "DELETE FROM camiones.concentradocasetas WHERE idcaseta = ? ";

    /**
        * Query que actualiza el registro por id
        */
    private final static String UPDATE = "UPDATE camiones.concentradocasetas SET tipocaseta = ?, nombre = ?, adicional = ?, idempresa = ?, red = ?, idtramo = ?, latitud = ?, longitud = ?, idiva = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, gasto_especial = ?, subtipocaseta = ? WHERE idcaseta = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server13"; every method
     * passes that same server to connect, so all statements go to that one server.
     */
    @Inject
    public ConcentradocasetasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the SQL text of the last statement, with its parameters rendered in; after a
     * successful edit it holds only the changed-column UPDATE, which is empty when nothing
     * changed, and getCurrentDate leaves it untouched.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(final Concentradocasetas o) {
        // Cleared first so that an error raised before the query text is rendered is logged with
        // an empty query rather than the previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            // INSERT names no columns and passes null for the first one so the database assigns
            // idcaseta, so the 15 binds below must follow the table's column order exactly;
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys to return that id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions are 1-based; the post-increment moves i from 1 to 15 across the
            // binds.
            int i = 1;
            pp.setInt(i++, o.getTipocaseta());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getAdicional());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getRed());
            pp.setInt(i++, o.getIdtramo());
            pp.setDouble(i++, o.getLatitud());
            pp.setDouble(i++, o.getLongitud());
            pp.setInt(i++, o.getIdiva());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time, keeping the
            // milliseconds; a null date or time is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setDouble(i++, o.getGasto_especial());
            pp.setInt(i++, o.getSubtipocaseta());
            // Rendered before execution so the log in the catch block shows the full statement if
            // executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated id when the
            // driver returns one; for example a new row given id 57 returns 57, while with no key
            // row the method returns 1.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // On SQL failure the caller receives -1; the finally block still closes everything
            // because the earlier return was never reached.
            key = -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(final Concentradocasetas obj) {
        lastQuery = "";
        // The current row is read by idcaseta before updating; if it does not exist or the lookup
        // fails, the method returns -1 without running the UPDATE, and find's lastQuery is later
        // overwritten here.
        Concentradocasetas original = this.find(obj);
        if (original != null) {
            Concentradocasetas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipocaseta());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getAdicional());
                pp.setInt(i++, o.getIdempresa());
                pp.setString(i++, o.getRed());
                pp.setInt(i++, o.getIdtramo());
                pp.setDouble(i++, o.getLatitud());
                pp.setDouble(i++, o.getLongitud());
                pp.setInt(i++, o.getIdiva());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setDouble(i++, o.getGasto_especial());
                pp.setInt(i++, o.getSubtipocaseta());
                // idcaseta is the 16th placeholder, the WHERE key, so it must stay bound after the
                // 15 SET values.
                pp.setInt(i++, o.getIdcaseta());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // JDBC executeUpdate returns a count of zero or more, so after a successful update
                // lastQuery becomes the diff against the row read earlier; for example only nombre
                // changed gives a rendered "UPDATE ... SET nombre = ... WHERE idcaseta = ..."
                // text.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    @Override
    public int remove(final Concentradocasetas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(this.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            lastQuery = DBUtils.getQueryFromprepareStatement(this.DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Concentradocasetas find(final Concentradocasetas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(this.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                Concentradocasetas o2 = getEntityFromRS(rs);
                return o2;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
        if (jb == null) {
            List<ModelMap> tempList = new ArrayList<>();
            return tempList;
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Three shapes: no criteria runs the join query as is; criteria with values get "
            // WHERE " inserted; criteria without values are appended directly, so that text has to
            // carry its own leading space and keyword.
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
                    // Values are bound in list order, so they must follow the order of the ? marks
                    // in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts from a fresh iterator over the joins, with index 1 and no
                // current join, so the first join's alias names this DAO's model and later joins
                // are handed to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Concentradocasetas> findBy(final CriteriaBuilder cb) {
        lastQuery = "";
        Concentradocasetas o = null;
        List<Concentradocasetas> list = new ArrayList<>();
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
            if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                        + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Concentradocasetas> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(final CriteriaBuilder cb, final String query) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, this.GET_COUNT);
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Concentradocasetas getEntityFromRS(final ResultSet rs) throws SQLException {
        Concentradocasetas o = null;
        if (rs != null) {
            o = new Concentradocasetas();
            o.setIdcaseta(rs.getInt("idcaseta"));
            o.setTipocaseta(rs.getInt("tipocaseta"));
            o.setNombre(rs.getString("nombre"));
            o.setAdicional(rs.getString("adicional"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setRed(rs.getString("red"));
            o.setIdtramo(rs.getInt("idtramo"));
            o.setLatitud(rs.getDouble("latitud"));
            o.setLongitud(rs.getDouble("longitud"));
            o.setIdiva(rs.getInt("idiva"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setGasto_especial(rs.getDouble("gasto_especial"));
            o.setSubtipocaseta(rs.getInt("subtipocaseta"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException,
            IllegalAccessException {
        ModelMap mc = null;
        Concentradocasetas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO in the chain calls in; on the first call the first
            // join is consumed for the alias, and with no joins the alias stays null, giving
            // labels such as "null.idcaseta".
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Concentradocasetas();
            o.setIdcaseta(rs.getInt(alias + ".idcaseta"));
            // Columns are read by label, so index only counts them: starting at 1 it reaches 17
            // and is passed to the next DAO in the chain.
            index++;
            o.setTipocaseta(rs.getInt(alias + ".tipocaseta"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setAdicional(rs.getString(alias + ".adicional"));
            index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            index++;
            o.setRed(rs.getString(alias + ".red"));
            index++;
            o.setIdtramo(rs.getInt(alias + ".idtramo"));
            index++;
            o.setLatitud(rs.getDouble(alias + ".latitud"));
            index++;
            o.setLongitud(rs.getDouble(alias + ".longitud"));
            index++;
            o.setIdiva(rs.getInt(alias + ".idiva"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setGasto_especial(rs.getDouble(alias + ".gasto_especial"));
            index++;
            o.setSubtipocaseta(rs.getInt(alias + ".subtipocaseta"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class stops mapping with a RuntimeException, which the joined
                // findBy catches and turns into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is resolved through the injector so it gets its own injected
                // Persistencia and server, while reading from this same result set.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE listing just the columns whose values differ, set to the
     * new values; numbers are compared with != and text with equals called on the stored value.
     */
    private String getShortUpdate(final Concentradocasetas before, final Concentradocasetas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.concentradocasetas SET ";
        // When called from edit the stored row was found by this same id, so this column is
        // normally not listed.
        if (before.getIdcaseta() != after.getIdcaseta()) {
            temp = temp + "idcaseta = ?, ";
            lista.add(after.getIdcaseta());
        }
        if (before.getTipocaseta() != after.getTipocaseta()) {
            temp = temp + "tipocaseta = ?, ";
            lista.add(after.getTipocaseta());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getAdicional().equals(after.getAdicional())) {
            temp = temp + "adicional = ?, ";
            lista.add(after.getAdicional());
        }
        if (before.getIdempresa() != after.getIdempresa()) {
            temp = temp + "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (!before.getRed().equals(after.getRed())) {
            temp = temp + "red = ?, ";
            lista.add(after.getRed());
        }
        if (before.getIdtramo() != after.getIdtramo()) {
            temp = temp + "idtramo = ?, ";
            lista.add(after.getIdtramo());
        }
        if (before.getLatitud() != after.getLatitud()) {
            temp = temp + "latitud = ?, ";
            lista.add(after.getLatitud());
        }
        if (before.getLongitud() != after.getLongitud()) {
            temp = temp + "longitud = ?, ";
            lista.add(after.getLongitud());
        }
        if (before.getIdiva() != after.getIdiva()) {
            temp = temp + "idiva = ?, ";
            lista.add(after.getIdiva());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one; the else branch
        // catches a null stored date with a non-null new one; two nulls are equal references and
        // add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp = temp + "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp = temp + "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getGasto_especial() != after.getGasto_especial()) {
            temp = temp + "gasto_especial = ?, ";
            lista.add(after.getGasto_especial());
        }
        if (before.getSubtipocaseta() != after.getSubtipocaseta()) {
            temp = temp + "subtipocaseta = ?, ";
            lista.add(after.getSubtipocaseta());
        }

        // If any column was added, the trailing ", " (two characters) is removed and the key
        // appended; for example "SET nombre = ?, estatus = ?, " becomes "SET nombre = ?, estatus =
        // ? WHERE idcaseta = ?" with values in that order.
        if (!temp.equals("UPDATE camiones.concentradocasetas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idcaseta = ?";
            lista.add(after.getIdcaseta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Nothing differs, so the caller's lastQuery becomes an empty string.
        return "";
    }
}
