/*
 * Reads and writes rows of seguromercancias.documentospendienteshistorico through JDBC prepared
 * statements, using the pair iddocumentopendiente and idoficina as the row key. Each database
 * method opens its own connection from persistencia for the injected server name, binds parameters
 * in order, and closes statement, result set and connection in a finally block. Failures are
 * logged with the rendered SQL and reported as -1 or null instead of being thrown. find and findBy
 * map rows with getEntityFromRS, while the join variant of findBy walks a JoinBuilder through
 * getMapFromRS and hands off to other DAOs. After a successful edit, lastQuery holds only the
 * changed columns, built by getShortUpdate.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Documentospendienteshistorico;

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

public class DocumentospendienteshistoricoDao implements GenericDao<Documentospendienteshistorico> {
    //<editor-fold desc="Common variables">
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call, fixed at construction from the
     * binding named Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the latest call on this instance, cleared at the start of most methods; the
     * catch blocks log it and getLastQuery exposes it, while getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    //</editor-fold>
    //<editor-fold desc="Querys SQL">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.documentospendienteshistorico";
    /**
     * Has no WHERE; findBy appends the criteria text to it, adding " WHERE " only when the
     * criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.documentospendienteshistorico";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.documentospendienteshistorico WHERE iddocumentopendiente = ? AND idoficina = ? ";
    /**
     * No column list, so the 20 placeholders bind by table column order; create fills them in
     * exactly that order, and any change to the table's columns must be mirrored there.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.documentospendienteshistorico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.documentospendienteshistorico WHERE iddocumentopendiente = ? AND idoficina = ? ";
    /**
     * 18 SET placeholders followed by the two key placeholders; edit binds in this order, so edit
     * never changes the key columns themselves.
     */
    private static final String UPDATE = "UPDATE seguromercancias.documentospendienteshistorico SET fecha = ?, hora = ?, idpersonal = ?, suma_flete = ?, casetas = ?, recoleccion = ?, entrega = ?, maniobras = ?, otroscargos = ?, otras_lineas = ?, cpac = ?, ferry = ?, revac = ?, importeseguro = ?, importesubtotal = ?, importeiva = ?, importeiva_ret = ?, importetotal = ? WHERE iddocumentopendiente = ? AND idoficina = ?";
    //</editor-fold>

    @Inject
    public DocumentospendienteshistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the short diff update rather than the full UPDATE, and it is empty
     * when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row from all 20 fields of o and returns the affected-row count from
     * executeUpdate (1 for one inserted row), not a generated key; returns -1 when the statement
     * throws SQLException.
     */
    @Override
    public long create(Documentospendienteshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The post-incremented i keeps placeholder numbers sequential, so inserting a bind in
            // the middle shifts every later one and must match the SQL order.
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            // java.util.Date values are narrowed to java.sql.Date and java.sql.Time through their
            // millisecond value; a null fecha or hora is passed on as null.
            pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getSuma_flete());
            pp.setDouble(i++, o.getCasetas());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getOtroscargos());
            pp.setDouble(i++, o.getOtras_lineas());
            pp.setDouble(i++, o.getCpac());
            pp.setDouble(i++, o.getFerry());
            pp.setDouble(i++, o.getRevac());
            pp.setDouble(i++, o.getImporteseguro());
            pp.setDouble(i++, o.getImportesubtotal());
            pp.setDouble(i++, o.getImporteiva());
            pp.setDouble(i++, o.getImporteiva_ret());
            pp.setDouble(i++, o.getImportetotal());
            // Rendered before execution so that a failure log shows the concrete values that were
            // sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the non-key columns of the row matching obj's key pair. It first loads the stored
     * row through find, which uses its own connection; if find returns null, because no row
     * matched or the lookup failed, it returns -1 without running the UPDATE.
     */
    @Override
    public int edit(Documentospendienteshistorico obj) {
        lastQuery = "";
        Documentospendienteshistorico original = find(obj);
        if (original != null) {
            Documentospendienteshistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
                    pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDouble(i++, o.getSuma_flete());
                    pp.setDouble(i++, o.getCasetas());
                    pp.setDouble(i++, o.getRecoleccion());
                    pp.setDouble(i++, o.getEntrega());
                    pp.setDouble(i++, o.getManiobras());
                    pp.setDouble(i++, o.getOtroscargos());
                    pp.setDouble(i++, o.getOtras_lineas());
                    pp.setDouble(i++, o.getCpac());
                    pp.setDouble(i++, o.getFerry());
                    pp.setDouble(i++, o.getRevac());
                    pp.setDouble(i++, o.getImporteseguro());
                    pp.setDouble(i++, o.getImportesubtotal());
                    pp.setDouble(i++, o.getImporteiva());
                    pp.setDouble(i++, o.getImporteiva_ret());
                    pp.setDouble(i++, o.getImportetotal());
                    pp.setInt(i++, o.getIddocumentopendiente());
                    pp.setString(i++, o.getIdoficina());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // A count of zero or more replaces the full statement with the diff from
                    // getShortUpdate, computed against the row read before the update; if nothing
                    // differs, lastQuery becomes empty, and an SQLException thrown there is caught
                    // below.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the key pair only, ignoring all other fields of o; returns the deleted-row count,
     * 0 when no row matched, or -1 on SQLException.
     */
    @Override
    public int remove(Documentospendienteshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by key pair and returns a new object mapped by getEntityFromRS, using the
     * argument only for its keys. Returns null both when no row matches and when the query fails.
     */
    @Override
    public Documentospendienteshistorico find(Documentospendienteshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the JoinBuilder's SQL, optionally filtered by cb, and maps each row to a ModelMap that
     * holds one model per join alias. A null jb gives an empty list, while any exception during
     * preparation, binding or mapping gives null, so callers must tell the two apart.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // Three shapes: with no criteria the join SQL runs as is; criteria without bound
                // values are appended verbatim, so their text must carry its own leading keyword;
                // criteria with values get " WHERE " placed before them.
                if (cb == null) ps = conn.prepareStatement(jb.toString());
                else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values bind in list order to placeholders 1 to n, so getPreparedCriteria
                        // must emit its ? markers in that same order.
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else
                    lastQuery = jb.toString();

                rs = ps.executeQuery();
                while (rs.next()) {
                    // A new iterator is created for each row because getMapFromRS consumes the
                    // join list as it descends; this DAO maps from the first join's alias,
                    // starting at column index 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) list.add(mm);
                }
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Uses the same query shaping as the join variant, but against FIND_BY_BASE and mapped with
     * getEntityFromRS; only SQLException is caught and logged here, and it produces null.
     */
    @Override
    public List<Documentospendienteshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Documentospendienteshistorico o = null;
        List<Documentospendienteshistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
                else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else lastQuery = FIND_BY_BASE;

                rs = ps.executeQuery();
                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null) list.add(o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * With null criteria, findBy runs FIND_BY_BASE without a filter.
     */
    @Override
    public List<Documentospendienteshistorico> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied counting query with the same criteria shaping as findBy and returns
     * the integer in the first column of the first row: 0 if the query yields no row, -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) ps = conn.prepareStatement(query);
                else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else lastQuery = query + cb.getPreparedCriteria();
                } else lastQuery = query;

                rs = ps.executeQuery();
                if (rs.next()) rows = rs.getInt(1);
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT covers this table alone, so criteria must refer only to its columns.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP rather than the JVM clock, as a Timestamp
     * typed as java.util.Date; returns null when no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by plain column names, so it fits queries over this table alone, and
     * the caller must already have advanced rs. Under JDBC rules, SQL NULL in a numeric column
     * reads as 0 or 0.0, while fecha and hora stay null.
     */
    @Override
    public Documentospendienteshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Documentospendienteshistorico o = null;
        if (rs != null) {
            o = new Documentospendienteshistorico();
            o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setSuma_flete(rs.getDouble("suma_flete"));
            o.setCasetas(rs.getDouble("casetas"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setOtroscargos(rs.getDouble("otroscargos"));
            o.setOtras_lineas(rs.getDouble("otras_lineas"));
            o.setCpac(rs.getDouble("cpac"));
            o.setFerry(rs.getDouble("ferry"));
            o.setRevac(rs.getDouble("revac"));
            o.setImporteseguro(rs.getDouble("importeseguro"));
            o.setImportesubtotal(rs.getDouble("importesubtotal"));
            o.setImporteiva(rs.getDouble("importeiva"));
            o.setImporteiva_ret(rs.getDouble("importeiva_ret"));
            o.setImportetotal(rs.getDouble("importetotal"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's columns from a joined row and chains to the DAO of the next join, so the
     * result is a single ModelMap with one model per alias. Columns are read by alias-qualified
     * names; index only counts them, 20 increments, and is handed on, so a call with index 1 gives
     * the next DAO 21.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Documentospendienteshistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO handed control here with the join it already pulled;
            // at the top level the alias comes from the iterator's first join.
            if (actual != null) alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Documentospendienteshistorico();
            o.setIddocumentopendiente(rs.getInt(alias + ".iddocumentopendiente"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setSuma_flete(rs.getDouble(alias + ".suma_flete"));
            index++;
            o.setCasetas(rs.getDouble(alias + ".casetas"));
            index++;
            o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
            index++;
            o.setEntrega(rs.getDouble(alias + ".entrega"));
            index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));
            index++;
            o.setOtroscargos(rs.getDouble(alias + ".otroscargos"));
            index++;
            o.setOtras_lineas(rs.getDouble(alias + ".otras_lineas"));
            index++;
            o.setCpac(rs.getDouble(alias + ".cpac"));
            index++;
            o.setFerry(rs.getDouble(alias + ".ferry"));
            index++;
            o.setRevac(rs.getDouble(alias + ".revac"));
            index++;
            o.setImporteseguro(rs.getDouble(alias + ".importeseguro"));
            index++;
            o.setImportesubtotal(rs.getDouble(alias + ".importesubtotal"));
            index++;
            o.setImporteiva(rs.getDouble(alias + ".importeiva"));
            index++;
            o.setImporteiva_ret(rs.getDouble(alias + ".importeiva_ret"));
            index++;
            o.setImportetotal(rs.getDouble(alias + ".importetotal"));
            index++;
            // The next join's DAO is fetched from the Guice injector and maps the same row,
            // consuming further joins; the last DAO in the chain creates the empty ModelMap, and
            // each level adds its model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                // Every join reached here must name a DAO class, otherwise mapping stops with this
                // RuntimeException.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    //<editor-fold desc="Function get short update">

    private String getShortUpdate(Documentospendienteshistorico before, Documentospendienteshistorico after) throws SQLException {
        // Builds, for lastQuery, an UPDATE that lists only the columns whose values differ between
        // before and after, rendered with their values. Key columns are compared too, but the
        // WHERE uses after's keys. Example: if only casetas changes from 10.0 to 12.5, the result
        // is SET casetas = 12.5 plus after's two keys; if nothing differs, the empty string is
        // returned.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.documentospendienteshistorico SET ";
        if (before.getIddocumentopendiente() != after.getIddocumentopendiente()) {
            temp += "iddocumentopendiente = ?, ";
            lista.add(after.getIddocumentopendiente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Dates are compared with equals when before has one; when before's value is null the else
        // branch fires only if after's is non-null, so null to null records no change.
        if (before.getFecha() != null) {
            if (!before.getFecha().equals(after.getFecha())) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null) {
            if (!before.getHora().equals(after.getHora())) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Doubles compare with !=, so any difference in the stored binary value counts as a
        // change, for example 0.1 + 0.2 against 0.3.
        if (before.getSuma_flete() != after.getSuma_flete()) {
            temp += "suma_flete = ?, ";
            lista.add(after.getSuma_flete());
        }
        if (before.getCasetas() != after.getCasetas()) {
            temp += "casetas = ?, ";
            lista.add(after.getCasetas());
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
        if (before.getOtroscargos() != after.getOtroscargos()) {
            temp += "otroscargos = ?, ";
            lista.add(after.getOtroscargos());
        }
        if (before.getOtras_lineas() != after.getOtras_lineas()) {
            temp += "otras_lineas = ?, ";
            lista.add(after.getOtras_lineas());
        }
        if (before.getCpac() != after.getCpac()) {
            temp += "cpac = ?, ";
            lista.add(after.getCpac());
        }
        if (before.getFerry() != after.getFerry()) {
            temp += "ferry = ?, ";
            lista.add(after.getFerry());
        }
        if (before.getRevac() != after.getRevac()) {
            temp += "revac = ?, ";
            lista.add(after.getRevac());
        }
        if (before.getImporteseguro() != after.getImporteseguro()) {
            temp += "importeseguro = ?, ";
            lista.add(after.getImporteseguro());
        }
        if (before.getImportesubtotal() != after.getImportesubtotal()) {
            temp += "importesubtotal = ?, ";
            lista.add(after.getImportesubtotal());
        }
        if (before.getImporteiva() != after.getImporteiva()) {
            temp += "importeiva = ?, ";
            lista.add(after.getImporteiva());
        }
        if (before.getImporteiva_ret() != after.getImporteiva_ret()) {
            temp += "importeiva_ret = ?, ";
            lista.add(after.getImporteiva_ret());
        }
        if (before.getImportetotal() != after.getImportetotal()) {
            temp += "importetotal = ?, ";
            lista.add(after.getImportetotal());
        }
        // An unchanged prefix means that no column differed.
        if (!temp.equals("UPDATE seguromercancias.documentospendienteshistorico SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddocumentopendiente = ? AND idoficina = ?";
            // Key values go last to match the two WHERE placeholders, after the SET values in the
            // order they were added.
            lista.add(after.getIddocumentopendiente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    //</editor-fold>
}
