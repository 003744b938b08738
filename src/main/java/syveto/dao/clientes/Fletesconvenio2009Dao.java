/*
 * Data access for the clientes.fletesconvenio2009 table over plain JDBC. Each data method opens
 * its own connection through persistencia.connect(server), binds a prepared statement, stores the
 * rendered SQL in lastQuery, runs it and closes the statement, result set and connection in
 * finally. A caught failure is logged with lastQuery and turned into a sentinel: -1 for counts and
 * row changes, null for entities and lists. Six columns (iddestinoconvenio, tipomedida, idempaque,
 * tipounidad, rangoinicial, rangofinal) act as the row key for find, edit and remove. edit reads
 * the stored row through find before updating, and the join variant of findBy chains getMapFromRS
 * through DAOs resolved from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fletesconvenio2009;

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

public class Fletesconvenio2009Dao implements GenericDao<Fletesconvenio2009> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, with parameter values filled in, so
     * callers and the error log can see what ran. Each call overwrites it, including the find call
     * that edit makes internally.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.fletesconvenio2009";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.fletesconvenio2009";
    /**
     * The six key columns are matched with plain equality, so the two double range values must
     * match the stored values exactly for a row to be found, updated or deleted.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.fletesconvenio2009 WHERE iddestinoconvenio = ? AND tipomedida = ? " +
        "AND idempaque = ? AND tipounidad = ? AND rangoinicial = ? AND rangofinal = ? ";
    /**
     * No column list is given, so the thirteen values must be bound in the table's own column
     * order; create binds the six key columns first, then the seven data columns.
     */
    private static final String INSERT = "INSERT INTO clientes.fletesconvenio2009 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.fletesconvenio2009 WHERE iddestinoconvenio = ? AND tipomedida = ? " +
        "AND idempaque = ? AND tipounidad = ? AND rangoinicial = ? AND rangofinal = ? ";
    /**
     * Only the seven non-key columns are in SET; the six key columns sit in WHERE, so edit can
     * never change a row's key.
     */
    private static final String UPDATE = "UPDATE clientes.fletesconvenio2009 SET idflete = ?, flete = ?, fleteexpress = ?, " +
        "multiplicarpor = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE iddestinoconvenio = ? AND tipomedida = ? " +
        "AND idempaque = ? AND tipounidad = ? AND rangoinicial = ? AND rangofinal = ?";

    /**
     * Guice supplies both arguments; the named string picks which server persistencia.connect
     * opens for every query in this DAO.
     */
    @Inject
    public Fletesconvenio2009Dao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, normally 1 for the single inserted row,
     * not a generated key; -1 means an SQLException was caught and logged.
     */
    public long create(Fletesconvenio2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getTipomedida());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getTipounidad());
            pp.setDouble(i++, o.getRangoinicial());
            pp.setDouble(i++, o.getRangofinal());
            pp.setInt(i++, o.getIdflete());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getFleteexpress());
            pp.setInt(i++, o.getMultiplicarpor());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util.Date values to their java.sql types through epoch
            // milliseconds; a null date or time is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date((o.getFechamod()).getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time((o.getHoramod()).getTime()) : null);
            // lastQuery is set before execution so that a failing insert is logged with the exact
            // statement that was tried.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Runs find(obj) first on its own connection: if no stored row matches the six key values,
     * nothing is updated and -1 is returned. The row found is kept as the "before" image for
     * getShortUpdate.
     */
    public int edit(Fletesconvenio2009 obj) {
        this.lastQuery = "";
        // find resets and overwrites lastQuery, so until the UPDATE is built below it holds the
        // SELECT text.
        Fletesconvenio2009 original = find(obj);
        if (original != null) {
            Fletesconvenio2009 o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bind order follows UPDATE: the seven SET values in positions 1 to 7, then the
                // six key values in positions 8 to 13.
                pp.setInt(i++, o.getIdflete());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getFleteexpress());
                pp.setInt(i++, o.getMultiplicarpor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date((o.getFechamod()).getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time((o.getHoramod()).getTime()) : null);
                pp.setInt(i++, o.getIddestinoconvenio());
                pp.setInt(i++, o.getTipomedida());
                pp.setInt(i++, o.getIdempaque());
                pp.setInt(i++, o.getTipounidad());
                pp.setDouble(i++, o.getRangoinicial());
                pp.setDouble(i++, o.getRangofinal());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports zero or more rows, so after a normal run lastQuery is
                // replaced by the changed-columns form. For example, if only flete went from 10.0
                // to 12.5, it becomes the UPDATE with just flete = 12.5 plus the key; if nothing
                // differed it becomes "".
                if (key >= 0)
                    this.lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the six key values only; the other fields of o are ignored. Returns the rows
     * deleted, 0 when no key matched, or -1 after a caught SQLException.
     */
    public int remove(Fletesconvenio2009 o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getTipomedida());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getTipounidad());
            pp.setDouble(i++, o.getRangoinicial());
            pp.setDouble(i++, o.getRangofinal());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the key getters of o are read. The parameter is then reused for the result: a new
     * entity built from the first row, or null when there is no match. A caught SQLException also
     * yields null, so callers cannot tell "not found" from "failed".
     */
    public Fletesconvenio2009 find(Fletesconvenio2009 o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getTipomedida());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getTipounidad());
            pp.setDouble(i++, o.getRangoinicial());
            pp.setDouble(i++, o.getRangofinal());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
                o = getEntityFromRS(rs);
            else
                o = null;
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder and maps each row into a ModelMap keyed by
     * join alias. A null builder returns an empty list without touching the database.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Three shapes: no criteria runs the join SQL as is; criteria with one or more values
            // get " WHERE " before the prepared criteria; criteria with a null or empty value list
            // are appended directly, with no WHERE added.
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
                    // Values are bound with setObject in list order, so they must line up with the
                    // placeholders inside getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + 
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list with index 1 and no current
                // join, so the first join's alias is applied to this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same three-way SQL building as the join variant, on a plain SELECT * of this table; rows are
     * mapped by unqualified column names through getEntityFromRS.
     */
    public List<Fletesconvenio2009> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Fletesconvenio2009 o = null;
        List<Fletesconvenio2009> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + 
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means the query ran and matched nothing; null means an SQLException
            // was caught.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null builder takes the first branch in findBy, so every row of the table is returned with
     * no filter.
     */
    public List<Fletesconvenio2009> findAll() {
        return findBy(null);
    }

    /**
     * query is the base statement that criteria are appended to, following the same WHERE rules as
     * findBy. The first column of the first row is returned, 0 if no row comes back, -1 after a
     * caught SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + 
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table only, using the COUNT(*) base.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock instead of the local one. The Timestamp returned is a
     * java.util.Date subclass; null comes back when no row is produced or an SQLException is
     * caught. lastQuery is not changed here.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is already on, so the caller must have called rs.next(). Columns
     * are looked up by bare name, and SQL NULL in a numeric column arrives as 0 through getInt and
     * getDouble. A null rs gives null.
     */
    public Fletesconvenio2009 getEntityFromRS(ResultSet rs) throws SQLException {
        Fletesconvenio2009 o = null;
        if (rs != null) {
            o = new Fletesconvenio2009();
            o.setIddestinoconvenio(rs.getInt("iddestinoconvenio"));
            o.setTipomedida(rs.getInt("tipomedida"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setRangoinicial(rs.getDouble("rangoinicial"));
            o.setRangofinal(rs.getDouble("rangofinal"));
            o.setIdflete(rs.getInt("idflete"));
            o.setFlete(rs.getDouble("flete"));
            o.setFleteexpress(rs.getDouble("fleteexpress"));
            o.setMultiplicarpor(rs.getInt("multiplicarpor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }
        return o;
    }

    /**
     * Fills this table's entity from columns labelled alias.column and then hands the same
     * iterator to the next join's DAO, so the chain consumes joins in list order.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fletesconvenio2009 o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means the previous DAO in the chain already took this join from
            // the iterator; otherwise this call takes the next join itself to learn its alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Fletesconvenio2009();
            o.setIddestinoconvenio(rs.getInt(alias + "." + "iddestinoconvenio"));
            // index advances once per column read, thirteen in all: a call that starts at 1 passes
            // 14 to the next DAO. Columns here are read by label, not by this index.
            index++;
            o.setTipomedida(rs.getInt(alias + "." + "tipomedida"));
            index++;
            o.setIdempaque(rs.getInt(alias + "." + "idempaque"));
            index++;
            o.setTipounidad(rs.getInt(alias + "." + "tipounidad"));
            index++;
            o.setRangoinicial(rs.getDouble(alias + "." + "rangoinicial"));
            index++;
            o.setRangofinal(rs.getDouble(alias + "." + "rangofinal"));
            index++;
            o.setIdflete(rs.getInt(alias + "." + "idflete"));
            index++;
            o.setFlete(rs.getDouble(alias + "." + "flete"));
            index++;
            o.setFleteexpress(rs.getDouble(alias + "." + "fleteexpress"));
            index++;
            o.setMultiplicarpor(rs.getInt(alias + "." + "multiplicarpor"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // This exception propagates out of findBy's try block, where it is logged and the
                // result becomes null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO class comes from the injector, so it receives its own injected
                // Persistencia and server; only the open ResultSet and iterator are shared.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map; each earlier level adds its model
                // after the recursive call returns, so models are added from the end of the chain
                // back to the first.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE containing only the columns that changed, for logging
    private String getShortUpdate(Fletesconvenio2009 before, Fletesconvenio2009 after) throws SQLException {
        // Values are collected in placeholder order: those for changed SET columns first, then the
        // six key values added below.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.fletesconvenio2009 SET ";
        // Primitive fields are compared with !=, so doubles count as changed on any bit
        // difference, however small.
        if (before.getIddestinoconvenio() != after.getIddestinoconvenio()) {
            temp = temp + "iddestinoconvenio = ?, ";
            lista.add(Integer.valueOf(after.getIddestinoconvenio()));
        }
        if (before.getTipomedida() != after.getTipomedida()) {
            temp = temp + "tipomedida = ?, ";
            lista.add(Integer.valueOf(after.getTipomedida()));
        }
        if (before.getIdempaque() != after.getIdempaque()) {
            temp = temp + "idempaque = ?, ";
            lista.add(Integer.valueOf(after.getIdempaque()));
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp = temp + "tipounidad = ?, ";
            lista.add(Integer.valueOf(after.getTipounidad()));
        }
        if (before.getRangoinicial() != after.getRangoinicial()) {
            temp = temp + "rangoinicial = ?, ";
            lista.add(Double.valueOf(after.getRangoinicial()));
        }
        if (before.getRangofinal() != after.getRangofinal()) {
            temp = temp + "rangofinal = ?, ";
            lista.add(Double.valueOf(after.getRangofinal()));
        }
        if (before.getIdflete() != after.getIdflete()) {
            temp = temp + "idflete = ?, ";
            lista.add(Integer.valueOf(after.getIdflete()));
        }
        if (before.getFlete() != after.getFlete()) {
            temp = temp + "flete = ?, ";
            lista.add(Double.valueOf(after.getFlete()));
        }
        if (before.getFleteexpress() != after.getFleteexpress()) {
            temp = temp + "fleteexpress = ?, ";
            lista.add(Double.valueOf(after.getFleteexpress()));
        }
        if (before.getMultiplicarpor() != after.getMultiplicarpor()) {
            temp = temp + "multiplicarpor = ?, ";
            lista.add(Integer.valueOf(after.getMultiplicarpor()));
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(Integer.valueOf(after.getIdpersonal()));
        }
        // The first branch covers a stored date that differs, including a new null; the second
        // covers a stored null that now has a value. Two nulls take neither branch and the column
        // is left out.
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as for fechamod, applied to the time column.
        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no column changed, temp still equals the bare prefix and "" is returned, which leaves
        // edit with an empty lastQuery. Otherwise the trailing ", " is cut: "SET flete = ?, "
        // becomes "SET flete = ?".
        if (!temp.equals("UPDATE clientes.fletesconvenio2009 SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? AND rangoinicial = ? AND rangofinal = ?";
            // The key values come from the new object; edit only reaches this point after find
            // matched the stored row on those same six values.
            lista.add(Integer.valueOf(after.getIddestinoconvenio()));
            lista.add(Integer.valueOf(after.getTipomedida()));
            lista.add(Integer.valueOf(after.getIdempaque()));
            lista.add(Integer.valueOf(after.getTipounidad()));
            lista.add(Double.valueOf(after.getRangoinicial()));
            lista.add(Double.valueOf(after.getRangofinal()));
            // The placeholders are rendered with the collected values into a single readable
            // statement; this string is only stored in lastQuery and is never executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
