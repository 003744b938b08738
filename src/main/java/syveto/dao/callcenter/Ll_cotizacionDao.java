/*
 * Reads and writes rows of the callcenter.ll_cotizacion table, turning each row into an
 * Ll_cotizacion. Each method that runs SQL opens its own connection through persistencia to the
 * injected server name, prepares one statement, and closes the result set, statement and
 * connection in its finally block. A SQLException is logged with the statement text and then
 * reported as a sentinel instead of being thrown: -1 for writes and counts, null for lookups and
 * lists. The lastQuery field is shared by all calls and holds the rendered text of the latest
 * statement; edit replaces it with a reduced UPDATE naming only the changed columns. The join
 * variant of findBy hands each row down a chain of DAOs through getMapFromRS, one DAO per join.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Ll_cotizacion;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Ll_cotizacionDao implements GenericDao<Ll_cotizacion> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered statement text, meant to be read through getLastQuery. Most operations clear it
     * first and set it before executing, so on failure it holds the statement that was being run
     * and that text goes into the log. getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.ll_cotizacion";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.ll_cotizacion";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.ll_cotizacion WHERE idll_cotizacion = ? ";
    /**
     * The leading null fills the first column, and create reads the generated key back. The six
     * placeholders follow the table's column order, so the setter calls in create must keep this
     * order.
     */
    private static final String INSERT = "INSERT INTO callcenter.ll_cotizacion VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.ll_cotizacion WHERE idll_cotizacion = ? ";
    /**
     * Seven placeholders: six SET values followed by the id in the WHERE clause. edit binds them
     * in exactly this order.
     */
    private static final String UPDATE = "UPDATE callcenter.ll_cotizacion SET idservicioporllamada = ?, foliocotizador = ?, idciudad = ?, abreviacion = ?, observaciones = ?, idciudaddestino = ? WHERE idll_cotizacion = ?";

    /**
     * The string injected under this name is passed to persistencia.connect on every database
     * call, so it selects which database this DAO works against.
     */
    @Inject
    public Ll_cotizacionDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Ll_cotizacion cotizacion) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, cotizacion.getIdservicioporllamada());
            pp.setString(i++, cotizacion.getFoliocotizador());
            pp.setInt(i++, cotizacion.getIdciudad());
            pp.setString(i++, cotizacion.getAbreviacion());
            pp.setString(i++, cotizacion.getObservaciones());
            pp.setInt(i++, cotizacion.getIdciudaddestino());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count. If the driver returns no generated-key row,
            // the method returns that count (1 for a single insert) rather than an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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

    @Override
    public int edit(Ll_cotizacion obj) {
        lastQuery = "";
        // find opens and closes its own connection and clears lastQuery before this method opens a
        // second connection for the update.
        Ll_cotizacion original = find(obj);
        if (original != null) {
            Ll_cotizacion cotizacion = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setLong(i++, cotizacion.getIdservicioporllamada());
                pp.setString(i++, cotizacion.getFoliocotizador());
                pp.setInt(i++, cotizacion.getIdciudad());
                pp.setString(i++, cotizacion.getAbreviacion());
                pp.setString(i++, cotizacion.getObservaciones());
                pp.setInt(i++, cotizacion.getIdciudaddestino());

                //WHERE
                pp.setInt(i++, cotizacion.getIdll_cotizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate returns a non-negative count whenever it does not throw, so this
                // runs on every successful update, including one that matched 0 rows. If nothing
                // changed, lastQuery becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, cotizacion);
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

    @Override
    public int remove(Ll_cotizacion cotizacion) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, cotizacion.getIdll_cotizacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    @Override
    public Ll_cotizacion find(Ll_cotizacion cotizacion) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, cotizacion.getIdll_cotizacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                cotizacion = this.getEntityFromRS(rs);
            } else {
                return null;
            }
            return cotizacion;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap modelMap = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria carry values. Otherwise the criteria
            // text is appended directly after the join SQL. Example: values [5] with criteria
            // "c.idciudad = ?" produce "<join sql> WHERE c.idciudad = ?".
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
                    // Values are bound by position starting at 1, in list order, so they must
                    // match the order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, a starting index of 1 and no
                // current join. The first join's alias is therefore used for this table's columns.
                modelMap = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (modelMap != null) {
                    list.add(modelMap);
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

    @Override
    public List<Ll_cotizacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ll_cotizacion cotizacion = null;
        List<Ll_cotizacion> list = new ArrayList<>();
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
                cotizacion = this.getEntityFromRS(rs);
                if (cotizacion != null) {
                    list.add(cotizacion);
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

    @Override
    public List<Ll_cotizacion> findAll() {
        // A null criteria runs the plain SELECT * with no WHERE clause.
        return this.findBy(null);
    }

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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts this table through GET_COUNT; the no-argument overload below passes null criteria
        // to count every row.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date currentDate = rs.getTimestamp(1);
                return currentDate;
            } else {
                return null;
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

    @Override
    public Ll_cotizacion getEntityFromRS(ResultSet rs) throws SQLException {
        Ll_cotizacion cotizacion = null;
        if (rs != null) {
            cotizacion = new Ll_cotizacion();

            cotizacion.setIdll_cotizacion(rs.getInt("idll_cotizacion"));
            cotizacion.setIdservicioporllamada(rs.getLong("idservicioporllamada"));
            cotizacion.setFoliocotizador(rs.getString("foliocotizador"));
            cotizacion.setIdciudad(rs.getInt("idciudad"));
            cotizacion.setAbreviacion(rs.getString("abreviacion"));
            cotizacion.setObservaciones(rs.getString("observaciones"));
            cotizacion.setIdciudaddestino(rs.getInt("idciudaddestino"));
            return cotizacion;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ll_cotizacion cotizacion = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain passes the join it has already taken from the iterator
            // as actual. The first call passes null and consumes the next join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            cotizacion = new Ll_cotizacion();

            cotizacion.setIdll_cotizacion(rs.getInt(alias + ".idll_cotizacion"));
            // index rises by one per column, seven for this table, and is handed to the next DAO,
            // although the reads here go by label rather than position.
            index++;
            cotizacion.setIdservicioporllamada(rs.getLong(alias + ".idservicioporllamada"));
            index++;
            cotizacion.setFoliocotizador(rs.getString(alias + ".foliocotizador"));
            index++;
            cotizacion.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            cotizacion.setAbreviacion(rs.getString(alias + ".abreviacion"));
            index++;
            cotizacion.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            cotizacion.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is created through the shared injector from the class stored on
                    // the join, then given the same iterator so it consumes the following join in
                    // turn.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class cannot be mapped, so this stops the whole row,
                    // and findBy logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last join in the chain creates the empty map that every earlier level adds
                // to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, cotizacion);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only columns whose values differ between before and after. Primitive
     * fields are compared with != and strings with Objects.equals, which treats two nulls as
     * equal. Example: only observaciones changed to "x" yields "UPDATE callcenter.ll_cotizacion
     * SET observaciones = ? WHERE idll_cotizacion = ?" rendered with ["x", id].
     */
    private String getShortUpdate(Ll_cotizacion before, Ll_cotizacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.ll_cotizacion SET ";
        //Se compara cada uno de los campos
        if (before.getIdll_cotizacion() != after.getIdll_cotizacion()) {
            temp = temp + "idll_cotizacion = ?, ";
            lista.add(after.getIdll_cotizacion());
        }
        if (before.getIdservicioporllamada() != after.getIdservicioporllamada()) {
            temp = temp + "idservicioporllamada = ?, ";
            lista.add(after.getIdservicioporllamada());
        }
        if (!Objects.equals(before.getFoliocotizador(), after.getFoliocotizador())) {
            temp = temp + "foliocotizador = ?, ";
            lista.add(after.getFoliocotizador());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp = temp + "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!Objects.equals(before.getAbreviacion(), after.getAbreviacion())) {
            temp = temp + "abreviacion = ?, ";
            lista.add(after.getAbreviacion());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdciudaddestino() != after.getIdciudaddestino()) {
            temp = temp + "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        //Si hubo cambios respecto al query original
        if (!temp.equals("UPDATE callcenter.ll_cotizacion SET ")) {
            // Strips the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE " + "idll_cotizacion = ?";
            lista.add(after.getIdll_cotizacion());
        } else {
            // No column differed, so an empty string is returned instead of an UPDATE with an
            // empty SET list.
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
