/*
 * Builds and runs JDBC statements against the contabilidad.otro_doc table, turning rows into
 * Otro_doc objects and back through 23 columns that every statement and mapper lists in the same
 * order. Each public method opens its own connection from persistencia for the injected server
 * name, closes the statement, result set and connection in finally, and reports failure as -1 or
 * null rather than throwing. Every method except getCurrentDate first resets the shared lastQuery
 * field and then stores the rendered SQL there for logging and for callers. findBy with a
 * JoinBuilder works with other GenericDao classes: getMapFromRS reads this table's columns and
 * hands the same result set and join iterator to the next DAO in the chain.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Otro_doc;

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
 * Implements the GenericDao contract for Otro_doc; an instance holds no connection between calls,
 * only the connection source, the server name and the text of the last statement.
 */
public class Otro_docDao implements GenericDao<Otro_doc> {

    /**
     * Source of connections; connect(server) is called once per public method, and that connection
     * is closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Passed unchanged to persistencia.connect on every call, so all statements of this DAO go to
     * the same server.
     */
    protected String server;
    /**
     * Overwritten by each call, so it describes only the most recent statement and must be read
     * right after the call of interest; on an SQLException it holds the statement that was about
     * to run, because it is set before execution.
     */
    protected String lastQuery = "";

    @Inject
    public Otro_docDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the rendered SQL of the last call; after a successful edit it holds the shorter form
     * built by getShortUpdate, and it is empty when that form finds no changed column.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Base text for getCount(cb); criteria are appended to it in the same way findBy appends them
     * to FIND_BY_BASE.
     */
    private static final String GET_COUNT ="SELECT COUNT(*) FROM contabilidad.otro_doc";
    /**
     * Base SELECT for findBy(cb) and findAll; the table has no alias here, so getEntityFromRS
     * reads plain column names.
     */
    private static final String FIND_BY_BASE ="SELECT * FROM contabilidad.otro_doc";
    private static final String FIND_BY_ID ="SELECT * FROM contabilidad.otro_doc WHERE  ";
    /**
     * Has no column list, so the 23 placeholders bind by position and must match the table's
     * physical column order; create sets them in exactly that order.
     */
    private static final String INSERT ="INSERT INTO contabilidad.otro_doc VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE ="DELETE FROM contabilidad.otro_doc WHERE  ";
    /**
     * Lists the same 23 columns in the same order as INSERT, which lets create and edit share the
     * same setter sequence.
     */
    private static final String UPDATE ="UPDATE contabilidad.otro_doc SET asignado = ?, no_doc = ?, tip_doc = ?, referencia = ?, idoficina = ?, moneda = ?, tipo_c = ?, cantidad = ?, importe = ?, IdBanco = ?, TipoBanco = ?, FechaRecep = ?, FechaCob = ?, cliente = ?, descripcion = ?, operacion = ?, ref_dcto = ?, CtaBanc = ?, observaciones = ?, idusuario = ?, FechaCap = ?, HoraCap = ?, idcuenta = ? WHERE ";

    /**
     * Inserts one row built from every field of o and returns the affected-row count reported by
     * executeUpdate, or -1 if an SQLException is thrown and logged with the rendered statement.
     */
    @Override
    public long create(Otro_doc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = -1;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			// The index i starts at 1, as JDBC parameters do, and each setter takes the next slot;
			// adding or reordering a column means changing this sequence, the INSERT text and the
			// UPDATE list together.
			pp.setLong(i++,o.getAsignado());
			pp.setString(i++,o.getNo_doc());
			pp.setInt(i++,o.getTip_doc());
			pp.setLong(i++,o.getReferencia());
			pp.setString(i++,o.getIdoficina());
			pp.setInt(i++,o.getMoneda());
			pp.setDouble(i++,o.getTipo_c());
			pp.setDouble(i++,o.getCantidad());
			pp.setDouble(i++,o.getImporte());
			pp.setInt(i++,o.getIdBanco());
			pp.setInt(i++,o.getTipoBanco());
			// Dates are rebuilt from their millisecond value as java.sql.Date, and a null date is
			// passed as null; HoraCap below goes through the same conversion but to java.sql.Time.
			pp.setDate(i++,(o.getFechaRecep()!=null)? new java.sql.Date(o.getFechaRecep().getTime()):null);
			pp.setDate(i++,(o.getFechaCob()!=null)? new java.sql.Date(o.getFechaCob().getTime()):null);
			pp.setString(i++,o.getCliente());
			pp.setString(i++,o.getDescripcion());
			pp.setString(i++,o.getOperacion());
			pp.setString(i++,o.getRef_dcto());
			pp.setString(i++,o.getCtaBanc());
			pp.setString(i++,o.getObservaciones());
			pp.setInt(i++,o.getIdusuario());
			pp.setDate(i++,(o.getFechaCap()!=null)? new java.sql.Date(o.getFechaCap().getTime()):null);
			pp.setTime(i++,(o.getHoraCap()!=null)? new java.sql.Time(o.getHoraCap().getTime()):null);
			pp.setString(i++,o.getIdcuenta());
			// The statement is rendered from the collected parameter list before it runs, so a
			// failing insert is logged with the values it tried to write.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Loads the stored row through find, writes all 23 fields of obj with UPDATE and returns the
     * executeUpdate count; it returns -1 without opening a second connection when find yields
     * null, and -1 when the update throws.
     */
    @Override
    public int edit(Otro_doc obj) {
        lastQuery = "";
        // This lookup is needed for two things: a null result stops the edit, and a found row
        // becomes the "before" state that getShortUpdate compares against.
        Otro_doc original = find(obj);
        if (original != null) {
            Otro_doc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key = -1;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
				pp.setLong(i++,o.getAsignado());
				pp.setString(i++,o.getNo_doc());
				pp.setInt(i++,o.getTip_doc());
				pp.setLong(i++,o.getReferencia());
				pp.setString(i++,o.getIdoficina());
				pp.setInt(i++,o.getMoneda());
				pp.setDouble(i++,o.getTipo_c());
				pp.setDouble(i++,o.getCantidad());
				pp.setDouble(i++,o.getImporte());
				pp.setInt(i++,o.getIdBanco());
				pp.setInt(i++,o.getTipoBanco());
				pp.setDate(i++,(o.getFechaRecep()!=null)? new java.sql.Date(o.getFechaRecep().getTime()):null);
				pp.setDate(i++,(o.getFechaCob()!=null)? new java.sql.Date(o.getFechaCob().getTime()):null);
				pp.setString(i++,o.getCliente());
				pp.setString(i++,o.getDescripcion());
				pp.setString(i++,o.getOperacion());
				pp.setString(i++,o.getRef_dcto());
				pp.setString(i++,o.getCtaBanc());
				pp.setString(i++,o.getObservaciones());
				pp.setInt(i++,o.getIdusuario());
				pp.setDate(i++,(o.getFechaCap()!=null)? new java.sql.Date(o.getFechaCap().getTime()):null);
				pp.setTime(i++,(o.getHoraCap()!=null)? new java.sql.Time(o.getHoraCap().getTime()):null);
				pp.setString(i++,o.getIdcuenta());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // On success lastQuery is replaced by the statement limited to changed columns;
                // for example, if only importe went from 10.0 to 12.5, it names only importe, with
                // the value 12.5.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Runs the DELETE statement and returns the row count from executeUpdate, or -1 after logging
     * an SQLException.
     */
    @Override
    public int remove(Otro_doc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Runs the FIND_BY_ID statement and maps the first returned row through getEntityFromRS; it
     * returns null when no row comes back or when an SQLException is logged, and edit treats that
     * null as "not found".
     */
    @Override
    public Otro_doc find(Otro_doc o) {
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
            // Only the first row is read; any further rows in the result are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the SELECT that the JoinBuilder renders, filtered by cb, and maps each row to a
     * ModelMap that holds one model per joined alias; it returns an empty list when jb is null and
     * null after any exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The keyword WHERE is inserted only when cb has bound values; with an empty or null
            // value list, the prepared criteria text is appended directly, so it must bring its
            // own leading space and keyword.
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
                    // Values bind by position in list order, so cb's placeholders and its value
                    // list must line up one for one.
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
                // Each row starts at column index 1 with a fresh iterator over the joins, so the
                // chain in getMapFromRS walks the joins from the first one for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Callers must tell the two cases apart: an empty list means no rows matched, while
            // null means the query or the mapping failed.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE and mapped with
     * getEntityFromRS; it returns null on SQLException.
     */
    @Override
    public List<Otro_doc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Otro_doc o = null;
        List<Otro_doc> list = new ArrayList();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * With a null criteria, findBy runs FIND_BY_BASE unchanged, so the result holds every row of
     * the table.
     */
    @Override
    public List<Otro_doc> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria to the caller's query under the same WHERE rule as findBy, then reads
     * the first column of the first row as an int.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int rows = 0;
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
            // A result with no rows leaves the count at 0, which looks the same as a real count of
            // zero.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, which a real COUNT can never return.
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Uses the table-wide COUNT statement as the base for the criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows, because a null criteria leaves GET_COUNT without a WHERE clause.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its CURRENT_TIMESTAMP, so the time comes from the server and not from
     * this JVM; it returns a Timestamp, which is a java.util.Date, or null on failure, and it
     * leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o = null;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Maps the current row by unaliased column name and does not move the cursor, so callers must
     * call next() first; it returns null only when rs itself is null. By JDBC rules, SQL NULL in a
     * numeric column reads as 0, and in a date, time or string column it reads as null.
     */
    @Override
    public Otro_doc getEntityFromRS(ResultSet rs) throws SQLException {
        Otro_doc o = null;
        if (rs!=null) {
			o = new Otro_doc();
			o.setAsignado(rs.getLong("asignado"));
			o.setNo_doc(rs.getString("no_doc"));
			o.setTip_doc(rs.getInt("tip_doc"));
			o.setReferencia(rs.getLong("referencia"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setMoneda(rs.getInt("moneda"));
			o.setTipo_c(rs.getDouble("tipo_c"));
			o.setCantidad(rs.getDouble("cantidad"));
			o.setImporte(rs.getDouble("importe"));
			o.setIdBanco(rs.getInt("IdBanco"));
			o.setTipoBanco(rs.getInt("TipoBanco"));
			o.setFechaRecep(rs.getDate("FechaRecep"));
			o.setFechaCob(rs.getDate("FechaCob"));
			o.setCliente(rs.getString("cliente"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setOperacion(rs.getString("operacion"));
			o.setRef_dcto(rs.getString("ref_dcto"));
			o.setCtaBanc(rs.getString("CtaBanc"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdusuario(rs.getInt("idusuario"));
			o.setFechaCap(rs.getDate("FechaCap"));
			o.setHoraCap(rs.getTime("HoraCap"));
			o.setIdcuenta(rs.getString("idcuenta"));
        }
        return o;
    }

    /**
     * Fills an Otro_doc from aliased columns of the current row, then either passes control to the
     * DAO of the next join or, at the end of the chain, creates the ModelMap; on the way back each
     * DAO adds its own model under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Otro_doc o = null;
        if (rs!=null && join !=null) {
            String alias = null;
            // The first call receives a null actual and takes its alias from the first join;
            // nested calls receive their Join from the caller, which has already advanced the
            // shared iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Otro_doc();
			
			// Column labels take the form alias.column, for example "d.importe" for the alias d,
			// so the SELECT that JoinBuilder builds must expose columns under those labels.
			o.setAsignado(rs.getLong(alias + ".asignado"));
			// index rises by one per column; entering at 1, it leaves at 24 after the 23 columns
			// and is passed to the next DAO as its starting position, although the columns
			// themselves are read by label.
			index++;
			o.setNo_doc(rs.getString(alias + ".no_doc"));
			index++;
			o.setTip_doc(rs.getInt(alias + ".tip_doc"));
			index++;
			o.setReferencia(rs.getLong(alias + ".referencia"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setMoneda(rs.getInt(alias + ".moneda"));
			index++;
			o.setTipo_c(rs.getDouble(alias + ".tipo_c"));
			index++;
			o.setCantidad(rs.getDouble(alias + ".cantidad"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setIdBanco(rs.getInt(alias + ".IdBanco"));
			index++;
			o.setTipoBanco(rs.getInt(alias + ".TipoBanco"));
			index++;
			o.setFechaRecep(rs.getDate(alias + ".FechaRecep"));
			index++;
			o.setFechaCob(rs.getDate(alias + ".FechaCob"));
			index++;
			o.setCliente(rs.getString(alias + ".cliente"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setOperacion(rs.getString(alias + ".operacion"));
			index++;
			o.setRef_dcto(rs.getString(alias + ".ref_dcto"));
			index++;
			o.setCtaBanc(rs.getString(alias + ".CtaBanc"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdusuario(rs.getInt(alias + ".idusuario"));
			index++;
			o.setFechaCap(rs.getDate(alias + ".FechaCap"));
			index++;
			o.setHoraCap(rs.getTime(alias + ".HoraCap"));
			index++;
			o.setIdcuenta(rs.getString(alias + ".idcuenta"));
			index++;
            // The iterator is shared down the chain: each level consumes one Join, so with joins
            // [A, B], this call takes A, B's DAO handles B, and the chain stops once the iterator
            // is exhausted.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be resolved, so the whole row fails, and
                // findBy turns that failure into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector, so it gets its own Persistencia and
                // server name, but it reads from this same result set.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // Only the innermost level creates the map; outer levels add their models to the
                // map returned to them.
                mc = new ModelMap(new HashMap());
            }
            // Models are therefore added from the last join back to the first, each under its
            // alias, and a repeated alias would replace the earlier entry.
            mc.addModel(alias, o);
        }
        return mc;

    }

    /**
     * Builds an UPDATE text that names only the columns whose values differ between before and
     * after, renders it with the new values for lastQuery, and returns "" when nothing changed;
     * the result is never executed.
     */
    private String getShortUpdate(Otro_doc before, Otro_doc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contabilidad.otro_doc SET ";
        // Primitive fields are compared with !=, while string fields are compared with equals
        // called on the before value.
        if (before.getAsignado() != after.getAsignado()) {

			temp+= "asignado = ?, ";
			lista.add(after.getAsignado());
        }
        if (!before.getNo_doc().equals(after.getNo_doc())) {

			temp+= "no_doc = ?, ";
			lista.add(after.getNo_doc());
        }
        if (before.getTip_doc() != after.getTip_doc()) {

			temp+= "tip_doc = ?, ";
			lista.add(after.getTip_doc());
        }
        if (before.getReferencia() != after.getReferencia()) {

			temp+= "referencia = ?, ";
			lista.add(after.getReferencia());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {

			temp+= "idoficina = ?, ";
			lista.add(after.getIdoficina());
        }
        if (before.getMoneda() != after.getMoneda()) {

			temp+= "moneda = ?, ";
			lista.add(after.getMoneda());
        }
        // Doubles are compared exactly, so a rounding difference such as 0.1+0.2 against 0.3
        // counts as a change.
        if (before.getTipo_c() != after.getTipo_c()) {

			temp+= "tipo_c = ?, ";
			lista.add(after.getTipo_c());
        }
        if (before.getCantidad() != after.getCantidad()) {

			temp+= "cantidad = ?, ";
			lista.add(after.getCantidad());
        }
        if (before.getImporte() != after.getImporte()) {

			temp+= "importe = ?, ";
			lista.add(after.getImporte());
        }
        if (before.getIdBanco() != after.getIdBanco()) {

			temp+= "IdBanco = ?, ";
			lista.add(after.getIdBanco());
        }
        if (before.getTipoBanco() != after.getTipoBanco()) {

			temp+= "TipoBanco = ?, ";
			lista.add(after.getTipoBanco());
        }
        // The two branches together cover every null case: before non-null and not equal to after,
        // including after null, takes the first branch; before null with after non-null takes the
        // second; both null satisfies neither, so nothing is added.
        if (before.getFechaRecep() != null && !before.getFechaRecep().equals(after.getFechaRecep())) {

			temp+= "FechaRecep = ?, ";
			lista.add(after.getFechaRecep());
        }
        else if (before.getFechaRecep() != after.getFechaRecep() && (before.getFechaRecep() == null || after.getFechaRecep() == null)) {

			temp+= "FechaRecep = ?, ";
			lista.add(after.getFechaRecep());
        }
        if (before.getFechaCob() != null && !before.getFechaCob().equals(after.getFechaCob())) {

			temp+= "FechaCob = ?, ";
			lista.add(after.getFechaCob());
        }
        else if (before.getFechaCob() != after.getFechaCob() && (before.getFechaCob() == null || after.getFechaCob() == null)) {

			temp+= "FechaCob = ?, ";
			lista.add(after.getFechaCob());
        }
        if (!before.getCliente().equals(after.getCliente())) {

			temp+= "cliente = ?, ";
			lista.add(after.getCliente());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {

			temp+= "descripcion = ?, ";
			lista.add(after.getDescripcion());
        }
        if (!before.getOperacion().equals(after.getOperacion())) {

			temp+= "operacion = ?, ";
			lista.add(after.getOperacion());
        }
        if (!before.getRef_dcto().equals(after.getRef_dcto())) {

			temp+= "ref_dcto = ?, ";
			lista.add(after.getRef_dcto());
        }
        if (!before.getCtaBanc().equals(after.getCtaBanc())) {

			temp+= "CtaBanc = ?, ";
			lista.add(after.getCtaBanc());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {

			temp+= "observaciones = ?, ";
			lista.add(after.getObservaciones());
        }
        if (before.getIdusuario() != after.getIdusuario()) {

			temp+= "idusuario = ?, ";
			lista.add(after.getIdusuario());
        }
        if (before.getFechaCap() != null && !before.getFechaCap().equals(after.getFechaCap())) {

			temp+= "FechaCap = ?, ";
			lista.add(after.getFechaCap());
        }
        else if (before.getFechaCap() != after.getFechaCap() && (before.getFechaCap() == null || after.getFechaCap() == null)) {

			temp+= "FechaCap = ?, ";
			lista.add(after.getFechaCap());
        }
        if (before.getHoraCap() != null && !before.getHoraCap().equals(after.getHoraCap())) {

			temp+= "HoraCap = ?, ";
			lista.add(after.getHoraCap());
        }
        else if (before.getHoraCap() != after.getHoraCap() && (before.getHoraCap() == null || after.getHoraCap() == null)) {

			temp+= "HoraCap = ?, ";
			lista.add(after.getHoraCap());
        }
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {

			temp+= "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
        }

        // The text grew only if at least one column was added; the trailing ", " is then cut off,
        // so "importe = ?, " becomes "importe = ?" before " WHERE " is appended and the values are
        // rendered.
        if (!temp.equals("UPDATE contabilidad.otro_doc SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty result means no column changed, and edit then leaves lastQuery empty after the
        // update.
        return "";
    }
}
