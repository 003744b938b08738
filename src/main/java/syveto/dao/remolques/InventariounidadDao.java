/*
 * Maps rows of the remolques.inventariounidad table to Inventariounidad objects and back over
 * plain JDBC, fulfilling the GenericDao contract. Each public operation asks the injected
 * Persistencia for a connection to the configured server, binds parameters by position, runs one
 * statement and hands the result set, statement and connection to DBUtils.close in a finally
 * block. SQLExceptions are logged through LoggerUtils and become sentinel returns (-1 or null)
 * instead of propagating. Most operations first clear lastQuery and then store the statement text
 * with its parameters filled in, so getLastQuery describes the latest call on this instance; edit
 * replaces that text with a shorter UPDATE naming only the changed columns. getMapFromRS hands off
 * to other DAOs in turn to assemble one multi-table ModelMap per row of a join query.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Inventariounidad;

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
import java.util.Objects;
import java.util.logging.Level;

public class InventariounidadDao implements GenericDao<Inventariounidad> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every method: each call that touches it starts by resetting it to
     * "" and then overwrites it, so its value only describes the most recent such call on this
     * object.
     */
    protected String lastQuery = "";
    /**
     * Default base query for the getCount overloads; the generic getCount reads the first column
     * of the first row, which is what COUNT(*) yields.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.inventariounidad";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.inventariounidad";
    private static final String FIND_BY_ID = "SELECT * FROM remolques.inventariounidad WHERE folio = ? ";
    /**
     * Twenty-one placeholders and no column list, so the binding order in create must follow the
     * table's physical column order, beginning with folio.
     */
    private static final String INSERT = "INSERT INTO remolques.inventariounidad VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.inventariounidad WHERE folio = ? ";
    /**
     * Twenty columns are set here and folio is the twenty-first parameter, in the WHERE clause, so
     * edit binds folio last.
     */
    private static final String UPDATE = "UPDATE remolques.inventariounidad SET idoficina = ?, idunidad = ?, idtipounidad = ?, idtipoinventario = ?, idunidadenganche = ?, idtipounidadenganche = ?, idremolquedolly = ?, idtipounidadremolquedolly = ?, tarjetacirculacion = ?, inventario = ?, observaciones = ?, firmaoperador = ?, firmausuario = ?, idoperador = ?, estatus = ?, idpersonal = ?, fechaelaboracion = ?, horaelaboracion = ?, fechamod = ?, horamod = ? WHERE folio = ?";

    /**
     * The server name comes from the Guice binding named "Server13"; every method passes it
     * unchanged to persistencia.connect.
     */
    @Inject
    public InventariounidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Inventariounidad inventariounidad) {
        // Cleared first so that a failure before the query text is built leaves "" rather than a
        // previous call's SQL.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based; each i++ moves to the next placeholder, so after the 21
            // bindings below i ends at 22.
            int i = 1;

            // Bindings follow the INSERT column order exactly; reordering a line shifts every
            // later value into the wrong column.
            pp.setString(i++, inventariounidad.getFolio());
            pp.setString(i++, inventariounidad.getIdoficina());
            pp.setInt(i++, inventariounidad.getIdunidad());
            pp.setInt(i++, inventariounidad.getIdtipounidad());
            pp.setInt(i++, inventariounidad.getIdtipoinventario());
            pp.setInt(i++, inventariounidad.getIdunidadenganche());
            pp.setInt(i++, inventariounidad.getIdtipounidadenganche());
            pp.setInt(i++, inventariounidad.getIdremolquedolly());
            pp.setInt(i++, inventariounidad.getIdtipounidadremolquedolly());
            pp.setString(i++, inventariounidad.getTarjetacirculacion());
            pp.setString(i++, inventariounidad.getInventario());
            pp.setString(i++, inventariounidad.getObservaciones());
            pp.setString(i++, inventariounidad.getFirmaoperador());
            pp.setString(i++, inventariounidad.getFirmausuario());
            pp.setInt(i++, inventariounidad.getIdoperador());
            pp.setInt(i++, inventariounidad.getEstatus());
            pp.setInt(i++, inventariounidad.getIdpersonal());
            // The model's java.util.Date values are rebuilt as java.sql.Date or java.sql.Time from
            // their epoch milliseconds; a null model value is passed on as null.
            pp.setDate(i++, (inventariounidad.getFechaelaboracion() != null ? new java.sql.Date(inventariounidad.getFechaelaboracion().getTime()) : null));
            pp.setTime(i++, (inventariounidad.getHoraelaboracion() != null ? new java.sql.Time(inventariounidad.getHoraelaboracion().getTime()) : null));
            pp.setDate(i++, (inventariounidad.getFechamod() != null ? new java.sql.Date(inventariounidad.getFechamod().getTime()) : null));
            pp.setTime(i++, (inventariounidad.getHoramod() != null ? new java.sql.Time(inventariounidad.getHoramod().getTime()) : null));
            // Recorded before executing so the failure log below carries the statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the number of rows inserted, widened to long, not a generated
            // key; a single-row insert normally gives 1.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a caught SQLException, so -1 marks a failed insert.
        return -1;
    }

    @Override
    public int edit(Inventariounidad obj) {
        this.lastQuery = "";
        // The current row is loaded by folio before writing; if it does not exist, the method
        // returns -1 without opening a second connection. The loaded copy is kept for the column
        // diff that follows.
        final Inventariounidad original = find(obj);

        if (original != null) {
            final Inventariounidad inventariounidad = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Same order as the SET list of UPDATE: idoficina through horamod, twenty values
                // in all.
                pp.setString(i++, inventariounidad.getIdoficina());
                pp.setInt(i++, inventariounidad.getIdunidad());
                pp.setInt(i++, inventariounidad.getIdtipounidad());
                pp.setInt(i++, inventariounidad.getIdtipoinventario());
                pp.setInt(i++, inventariounidad.getIdunidadenganche());
                pp.setInt(i++, inventariounidad.getIdtipounidadenganche());
                pp.setInt(i++, inventariounidad.getIdremolquedolly());
                pp.setInt(i++, inventariounidad.getIdtipounidadremolquedolly());
                pp.setString(i++, inventariounidad.getTarjetacirculacion());
                pp.setString(i++, inventariounidad.getInventario());
                pp.setString(i++, inventariounidad.getObservaciones());
                pp.setString(i++, inventariounidad.getFirmaoperador());
                pp.setString(i++, inventariounidad.getFirmausuario());
                pp.setInt(i++, inventariounidad.getIdoperador());
                pp.setInt(i++, inventariounidad.getEstatus());
                pp.setInt(i++, inventariounidad.getIdpersonal());
                pp.setDate(i++, (inventariounidad.getFechaelaboracion() != null ? new java.sql.Date(inventariounidad.getFechaelaboracion().getTime()) : null));
                pp.setTime(i++, (inventariounidad.getHoraelaboracion() != null ? new java.sql.Time(inventariounidad.getHoraelaboracion().getTime()) : null));
                pp.setDate(i++, (inventariounidad.getFechamod() != null ? new java.sql.Date(inventariounidad.getFechamod().getTime()) : null));
                pp.setTime(i++, (inventariounidad.getHoramod() != null ? new java.sql.Time(inventariounidad.getHoramod().getTime()) : null));

                // The twenty-first parameter fills the WHERE clause; the row is always matched by
                // the folio held in obj.
                pp.setString(i++, inventariounidad.getFolio());

                // Holds the full UPDATE text while it runs, so a failure is logged with every
                // bound value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate does not return a negative count, so after a successful run
                // lastQuery becomes the short diff form, and becomes "" when no column differs.
                // The full UPDATE has already been executed; the short text only changes what
                // getLastQuery reports. Example: if only estatus went from 1 to 2, it lists just
                // estatus and the folio.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, inventariounidad);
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
        // Returned both when no stored row matched the folio and when the update threw an
        // SQLException.
        return -1;
    }

    @Override
    public int remove(Inventariounidad inventariounidad) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, inventariounidad.getFolio());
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
    public Inventariounidad find(Inventariounidad inventariounidad) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, inventariounidad.getFolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read; folio is treated as a unique key.
                inventariounidad = getEntityFromRS(rs);
                return inventariounidad;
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder criteria, JoinBuilder join) {
        // A null join returns an empty list without connecting, unlike errors, which return null.
        if (join == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap temp;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three query shapes: with no criteria the join SQL runs as is; with criteria but no
            // values, the criteria text is appended directly, so it must bring its own leading
            // space and keyword; with values, " WHERE " is inserted before the criteria.
            if (criteria == null) {
                ps = conn.prepareStatement(join.toString());
            } else if (criteria.getValuesList() == null || criteria.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(join.toString() + criteria.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(join.toString() + " WHERE " + criteria.getPreparedCriteria());
            }
            int i = 1;
            if (criteria != null) {
                if (criteria.getValuesList() != null) {
                    // Values are bound in list order, starting at placeholder 1, and must match
                    // the order of the ? marks in getPreparedCriteria.
                    for (Object value : criteria.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(join.toString() + " WHERE " + criteria.getPreparedCriteria(), criteria.getValuesList());
                } else {
                    lastQuery = join.toString() + criteria.getPreparedCriteria();
                }
            } else {
                lastQuery = join.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, starting index 1 and no
                // current Join, so the first Join's alias selects this DAO's columns and later
                // Joins pick the DAOs for the other tables.
                temp = getMapFromRS(rs, 1, join.getJoinList().iterator(), null);
                if (temp != null) {
                    list.add(temp);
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
    public List<Inventariounidad> findBy(CriteriaBuilder criteria) {
        this.lastQuery = "";
        Inventariounidad inventariounidad;
        List<Inventariounidad> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (criteria == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (criteria.getValuesList() == null || criteria.getValuesList().isEmpty()) {
                // With criteria but no values, nothing is inserted between base and criteria, so
                // the criteria text must start with its own space, for example an ORDER BY clause.
                ps = conn.prepareStatement(FIND_BY_BASE + criteria.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + criteria.getPreparedCriteria());
            }
            int i = 1;
            if (criteria != null) {
                if (criteria.getValuesList() != null) {
                    for (Object value : criteria.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + criteria.getPreparedCriteria(), criteria.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + criteria.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                inventariounidad = getEntityFromRS(rs);
                if (inventariounidad != null) {
                    list.add(inventariounidad);
                }
            }
            // An empty list means the query ran and matched nothing; null is returned only after
            // an SQLException.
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
    public List<Inventariounidad> findAll() {
        // A null criteria selects the plain SELECT * with no filter, so every row of the table is
        // loaded.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder criteria, String baseSql) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (criteria == null) {
                ps = conn.prepareStatement(baseSql);
            } else if (criteria.getValuesList() == null || criteria.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(baseSql + criteria.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(baseSql + " WHERE " + criteria.getPreparedCriteria());
            }
            int i = 1;
            if (criteria != null) {
                if (criteria.getValuesList() != null) {
                    for (Object value : criteria.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(baseSql + " WHERE " + criteria.getPreparedCriteria(), criteria.getValuesList());
                } else {
                    lastQuery = baseSql + criteria.getPreparedCriteria();
                }
            } else {
                lastQuery = baseSql;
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
    public int getCount(CriteriaBuilder criteria) {
        // Counts rows of this table only, using GET_COUNT as the base.
        return getCount(criteria, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts every row of the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        final String GET_DATE = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(GET_DATE);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date fecha = rs.getTimestamp(1);
                return fecha;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, GET_DATE, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Inventariounidad getEntityFromRS(ResultSet rs) throws SQLException {
        Inventariounidad inventariounidad = null;
        if (rs != null) {
            inventariounidad = new Inventariounidad();
            inventariounidad.setFolio(rs.getString("folio"));
            inventariounidad.setIdoficina(rs.getString("idoficina"));
            inventariounidad.setIdunidad(rs.getInt("idunidad"));
            inventariounidad.setIdtipounidad(rs.getInt("idtipounidad"));
            inventariounidad.setIdtipoinventario(rs.getInt("idtipoinventario"));
            inventariounidad.setIdunidadenganche(rs.getInt("idunidadenganche"));
            inventariounidad.setIdtipounidadenganche(rs.getInt("idtipounidadenganche"));
            inventariounidad.setIdremolquedolly(rs.getInt("idremolquedolly"));
            inventariounidad.setIdtipounidadremolquedolly(rs.getInt("idtipounidadremolquedolly"));
            inventariounidad.setTarjetacirculacion(rs.getString("tarjetacirculacion"));
            inventariounidad.setInventario(rs.getString("inventario"));
            inventariounidad.setObservaciones(rs.getString("observaciones"));
            inventariounidad.setFirmaoperador(rs.getString("firmaoperador"));
            inventariounidad.setFirmausuario(rs.getString("firmausuario"));
            inventariounidad.setIdoperador(rs.getInt("idoperador"));
            inventariounidad.setEstatus(rs.getInt("estatus"));
            inventariounidad.setIdpersonal(rs.getInt("idpersonal"));
            inventariounidad.setFechaelaboracion(rs.getDate("fechaelaboracion"));
            inventariounidad.setHoraelaboracion(rs.getTime("horaelaboracion"));
            inventariounidad.setFechamod(rs.getDate("fechamod"));
            inventariounidad.setHoramod(rs.getTime("horamod"));

        }
        return inventariounidad;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, final Iterator<Join> i, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;

        Inventariounidad inventariounidad = null;
        if (rs != null && i != null) {
            String alias = null;

            // A non-null actual is the Join chosen by the previous DAO in the chain; only the
            // first call takes its Join from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (i.hasNext()) {
                    final Join j = i.next();
                    alias = j.getAlias();
                }
            }
            inventariounidad = new Inventariounidad();
            // Columns are read by alias-qualified labels, so the join SQL must expose labels of
            // the form alias.column for all twenty-one columns.
            inventariounidad.setFolio(rs.getString(alias + ".folio"));
            // index only counts the columns this table consumes and is passed on; it is not used
            // for reading. Called with index 1, it reaches 22 before the next DAO is invoked.
            index++;
            inventariounidad.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            inventariounidad.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            inventariounidad.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            inventariounidad.setIdtipoinventario(rs.getInt(alias + ".idtipoinventario"));
            index++;
            inventariounidad.setIdunidadenganche(rs.getInt(alias + ".idunidadenganche"));
            index++;
            inventariounidad.setIdtipounidadenganche(rs.getInt(alias + ".idtipounidadenganche"));
            index++;
            inventariounidad.setIdremolquedolly(rs.getInt(alias + ".idremolquedolly"));
            index++;
            inventariounidad.setIdtipounidadremolquedolly(rs.getInt(alias + ".idtipounidadremolquedolly"));
            index++;
            inventariounidad.setTarjetacirculacion(rs.getString(alias + ".tarjetacirculacion"));
            index++;
            inventariounidad.setInventario(rs.getString(alias + ".inventario"));
            index++;
            inventariounidad.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            inventariounidad.setFirmaoperador(rs.getString(alias + ".firmaoperador"));
            index++;
            inventariounidad.setFirmausuario(rs.getString(alias + ".firmausuario"));
            index++;
            inventariounidad.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            inventariounidad.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            inventariounidad.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            inventariounidad.setFechaelaboracion(rs.getDate(alias + ".fechaelaboracion"));
            index++;
            inventariounidad.setHoraelaboracion(rs.getTime(alias + ".horaelaboracion"));
            index++;
            inventariounidad.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            inventariounidad.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The iterator is shared down the chain, so each DAO takes the Join after the one that
            // was current for it.
            if (i.hasNext()) {
                Join j = i.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class stops assembly of the whole row; findBy(criteria,
                    // join) catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by its class, so it gets its
                // own injected Persistencia and server name.
                GenericDao temp = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = temp.getMapFromRS(rs, index, i, j);
            } else {
                // The end of the chain: the map is created empty here, then every DAO adds its
                // model as the recursion returns, the last joined table first.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, inventariounidad);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE naming just the columns whose value differs between the
     * stored row and the new object. New values go into lista in the same order as their
     * placeholders, and DBUtils merges them into one text.
     */
    private String getShortUpdate(Inventariounidad before, Inventariounidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remolques.inventariounidad SET ";

        /*------------------Comparision de llave primaria varchar--------------------*/
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        /*------------------Abajo las comparaciones de datos normales-----------------*/
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Primitive int columns compare by value with !=.
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdtipoinventario() != after.getIdtipoinventario()) {
            temp += "idtipoinventario = ?, ";
            lista.add(after.getIdtipoinventario());
        }
        if (before.getIdunidadenganche() != after.getIdunidadenganche()) {
            temp += "idunidadenganche = ?, ";
            lista.add(after.getIdunidadenganche());
        }
        if (before.getIdtipounidadenganche() != after.getIdtipounidadenganche()) {
            temp += "idtipounidadenganche = ?, ";
            lista.add(after.getIdtipounidadenganche());
        }
        if (before.getIdremolquedolly() != after.getIdremolquedolly()) {
            temp += "idremolquedolly = ?, ";
            lista.add(after.getIdremolquedolly());
        }
        if (before.getIdtipounidadremolquedolly() != after.getIdtipounidadremolquedolly()) {
            temp += "idtipounidadremolquedolly = ?, ";
            lista.add(after.getIdtipounidadremolquedolly());
        }
        if (!before.getTarjetacirculacion().equals(after.getTarjetacirculacion())) {
            temp += "tarjetacirculacion = ?, ";
            lista.add(after.getTarjetacirculacion());
        }
        if (!Objects.equals(before.getInventario(), after.getInventario())) {
            temp += "inventario = ?, ";
            lista.add(after.getInventario());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (!Objects.equals(before.getFirmaoperador(), after.getFirmaoperador())) {
            temp += "firmaoperador = ?, ";
            lista.add(after.getFirmaoperador());
        }
        if (!Objects.equals(before.getFirmausuario(), after.getFirmausuario())) {
            temp += "firmausuario = ?, ";
            lista.add(after.getFirmausuario());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null stored date that differs from the new one, including
        // a new null. The else branch catches a null stored date with a non-null new one. Example:
        // null before and a date after fails the first test and passes the second; two nulls are
        // the same reference and add nothing.
        if (before.getFechaelaboracion() != null && !before.getFechaelaboracion().equals(after.getFechaelaboracion())) {
            temp += "fechaelaboracion = ?, ";
            lista.add(after.getFechaelaboracion());
        } else {
            if (before.getFechaelaboracion() != after.getFechaelaboracion() && (before.getFechaelaboracion() == null || after.getFechaelaboracion() == null)) {
                temp += "fechaelaboracion = ?, ";
                lista.add(after.getFechaelaboracion());
            }
        }
        // Same two-step null handling as fechaelaboracion, applied to the time column.
        if (before.getHoraelaboracion() != null && !before.getHoraelaboracion().equals(after.getHoraelaboracion())) {
            temp += "horaelaboracion = ?, ";
            lista.add(after.getHoraelaboracion());
        } else {
            if (before.getHoraelaboracion() != after.getHoraelaboracion() && (before.getHoraelaboracion() == null || after.getHoraelaboracion() == null)) {
                temp += "horaelaboracion = ?, ";
                lista.add(after.getHoraelaboracion());
            }
        }
        // Same two-step null handling, for the modification date.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same two-step null handling, for the modification time.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // Any appended column leaves a trailing ", ". Two characters are cut, and the WHERE clause
        // with the new folio is added as the last parameter. Example: "SET estatus = ?, " becomes
        // "SET estatus = ? WHERE folio = ?" with lista holding the new estatus and then the folio.
        if (!temp.equals("UPDATE remolques.inventariounidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folio = ?";
            lista.add(after.getFolio());
            return (DBUtils.getQueryFromprepareStatement(temp, lista));
        }

        // No differing column gives "", and edit then stores that as lastQuery.
        return "";
    }
}
