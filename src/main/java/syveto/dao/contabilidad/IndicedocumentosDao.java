/*
 * Reads and writes rows of the contabilidad.indicedocumentos table through JDBC, mapping each row
 * to an Indicedocumentos entity. Every public method opens its own connection with
 * persistencia.connect(server), binds parameters through PreparedParams, and closes the result
 * set, statement and connection in a finally block. Most operations first reset lastQuery and then
 * store a rendered copy of the SQL they run, so a caller can read it with getLastQuery afterwards.
 * Failures are logged with that query text and reported as -1 or null rather than thrown. Join
 * queries fill a ModelMap by handing the same ResultSet from one DAO's getMapFromRS to the next.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Indicedocumentos;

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

/**
 * Implements the GenericDao contract for Indicedocumentos, with the row key held in the indice
 * column.
 */
public class IndicedocumentosDao implements GenericDao<Indicedocumentos> {

    /**
     * Se especifica la instancia de persistencia
     */
    protected Persistencia persistencia;
    /**
     * Server al que se conectará el dao
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation on this instance; each method clears it to an
     * empty string first, so a failed or skipped step leaves it empty or partly set rather than
     * showing an earlier query.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies the Persistencia and the server identifier bound under the name Server13; the
     * identifier is kept and passed to persistencia.connect on every call, so no connection is
     * held between calls.
     */
    @Inject
    public IndicedocumentosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Base count query; getCount(cb) appends criteria to it and getCount() runs it unfiltered.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.indicedocumentos";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.indicedocumentos";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.indicedocumentos"
            + " WHERE indice = ? ";
    /**
     * No column list is given, so the sixteen placeholders are filled by position and must follow
     * the table's column order exactly, as create binds them.
     */
    private static final String INSERT = "INSERT INTO contabilidad.indicedocumentos"
            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.indicedocumentos"
            + " WHERE indice = ? ";
    /**
     * Sets fifteen columns and uses the sixteenth placeholder for indice, so edit has to bind
     * indice last.
     */
    private static final String UPDATE = "UPDATE contabilidad.indicedocumentos"
            + " SET tipo = ?, talon = ?, fletetalon = ?, importetalon = ?, porcentaje = ?, importeporcentaje = ?, conciliado = ?, tipoentrega = ?, entregado = ?, nodeposito = ?, idoficina = ?, idpersonal = ?, fecha = ?, hora = ?, no_guia = ?"
            + " WHERE indice = ?";

    /**
     * Inserts one row with every field, indice included, and returns the row count from
     * executeUpdate (normally 1), not a generated key; returns -1 when a SQLException is caught.
     */
    @Override
    public long create(Indicedocumentos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIndice());
            pp.setInt(i++, o.getTipo());
            pp.setLong(i++, o.getTalon());
            pp.setDouble(i++, o.getFletetalon());
            pp.setDouble(i++, o.getImportetalon());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setDouble(i++, o.getImporteporcentaje());
            pp.setInt(i++, o.getConciliado());
            pp.setInt(i++, o.getTipoentrega());
            pp.setInt(i++, o.getEntregado());
            pp.setLong(i++, o.getNodeposito());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            // The fecha and hora values are converted to java.sql.Date and java.sql.Time through
            // their millisecond value, and a null field is passed on as null instead of being
            // dereferenced.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getNo_guia());

            // lastQuery is filled before execution so the log entry in the catch block carries the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates a row only if find can load it by indice first; a missing row returns -1 with no
     * UPDATE sent. The loaded copy is then used to render a shorter audit query that holds only
     * the changed columns.
     */
    @Override
    public int edit(Indicedocumentos obj) {
        lastQuery = "";
        // find overwrites lastQuery, which is why edit builds its own lastQuery again below.
        Indicedocumentos original = find(obj);
        if (original != null) {
            Indicedocumentos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setLong(i++, o.getTalon());
                pp.setDouble(i++, o.getFletetalon());
                pp.setDouble(i++, o.getImportetalon());
                pp.setDouble(i++, o.getPorcentaje());
                pp.setDouble(i++, o.getImporteporcentaje());
                pp.setInt(i++, o.getConciliado());
                pp.setInt(i++, o.getTipoentrega());
                pp.setInt(i++, o.getEntregado());
                pp.setLong(i++, o.getNodeposito());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getNo_guia());
                // indice binds the WHERE placeholder, which comes after the fifteen SET columns.
                pp.setLong(i++, o.getIndice());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful execute, lastQuery is swapped for the diff form from
                // getShortUpdate; if no column changed it becomes an empty string even though the
                // full UPDATE still ran.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by indice alone; other fields of the argument are ignored. Returns the affected row
     * count, so 0 means no row had that indice, and -1 on a SQLException.
     */
    @Override
    public int remove(Indicedocumentos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIndice());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks a row up by the argument's indice and returns a new entity built from the row, not the
     * argument itself; returns null when no row matches or when a SQLException is caught.
     */
    @Override
    public Indicedocumentos find(Indicedocumentos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIndice());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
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

    /**
     * Runs the SELECT text produced by the JoinBuilder and turns each row into a ModelMap with one
     * entity per join alias. A null JoinBuilder returns an empty list without connecting; an
     * exception returns null, so callers can tell an error apart from a query with no matches.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is added only when the criteria carry bound values; with a null or empty
            // value list the prepared criteria text is appended as is, so it must then supply its
            // own keyword or be empty.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (jb.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator from getJoinList is used for each row, starting at column index
                // 1 with no current join, so every row walks the whole join chain again from the
                // first alias.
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

    /**
     * Returns every row matching the criteria as entities, or all rows when cb is null. An empty
     * list means no match, while null means a SQLException was caught and logged.
     */
    @Override
    public List<Indicedocumentos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Indicedocumentos o = null;
        List<Indicedocumentos> list = new ArrayList<Indicedocumentos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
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
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (FIND_BY_BASE);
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

    /**
     * Delegates with null criteria, which selects the whole table without a WHERE clause.
     */
    @Override
    public List<Indicedocumentos> findAll() {
        return findBy(null);
    }

    /**
     * Counts rows by running the given query with the criteria attached the same way findBy does;
     * the query must return the count in its first column.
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
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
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
                    lastQuery = (query + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (query);
            }
            rs = ps.executeQuery();
            // A result with no rows leaves rows at 0; the -1 below is only reached after a
            // SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
     * Asks the database server for its current timestamp and returns it as a java.util.Date, or
     * null on failure; it does not change lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds an entity from the result set's current row using unaliased column labels, so it fits
     * single-table queries such as FIND_BY_BASE and FIND_BY_ID; a null ResultSet yields null.
     */
    @Override
    public Indicedocumentos getEntityFromRS(ResultSet rs) throws SQLException {
        Indicedocumentos o = null;
        if (rs != null) {
            o = new Indicedocumentos();
            o.setIndice(rs.getLong("indice"));
            o.setTipo(rs.getInt("tipo"));
            o.setTalon(rs.getLong("talon"));
            o.setFletetalon(rs.getDouble("fletetalon"));
            o.setImportetalon(rs.getDouble("importetalon"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setImporteporcentaje(rs.getDouble("importeporcentaje"));
            o.setConciliado(rs.getInt("conciliado"));
            o.setTipoentrega(rs.getInt("tipoentrega"));
            o.setEntregado(rs.getInt("entregado"));
            o.setNodeposito(rs.getLong("nodeposito"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setNo_guia(rs.getString("no_guia"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns from a joined row using labels of the form alias.column, then
     * passes the same ResultSet and iterator on to the DAO of the next join. The last DAO in the
     * chain creates the ModelMap, and each DAO adds its entity to it on the way back under its own
     * alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Indicedocumentos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO the current Join comes in as actual; on the first call
            // it is taken from the iterator, which moves the shared iterator forward by one.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Indicedocumentos();
            o.setIndice(rs.getLong(alias + ".indice"));
            // index goes up once per column read, so after the sixteen columns it points just past
            // this table's block when handed to the next DAO.
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setTalon(rs.getLong(alias + ".talon"));
            index++;
            o.setFletetalon(rs.getDouble(alias + ".fletetalon"));
            index++;
            o.setImportetalon(rs.getDouble(alias + ".importetalon"));
            index++;
            o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
            index++;
            o.setImporteporcentaje(rs.getDouble(alias + ".importeporcentaje"));
            index++;
            o.setConciliado(rs.getInt(alias + ".conciliado"));
            index++;
            o.setTipoentrega(rs.getInt(alias + ".tipoentrega"));
            index++;
            o.setEntregado(rs.getInt(alias + ".entregado"));
            index++;
            o.setNodeposito(rs.getLong(alias + ".nodeposito"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            // The next Join's DAO class is resolved through the injector and called recursively
            // with that Join as actual; a join without a DAO class stops the whole row with a
            // RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so entities are placed into the map from the
            // last join back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders an UPDATE that lists only the columns whose values differ between the stored row and
     * the edited object, for logging in lastQuery. For example, if only tipo changes from 1 to 2
     * on indice 7, the text becomes "UPDATE contabilidad.indicedocumentos SET tipo = ? WHERE
     * indice = ?" rendered with the values [2, 7].
     */
    private String getShortUpdate(Indicedocumentos before, Indicedocumentos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.indicedocumentos SET ";


        if (before.getIndice() != after.getIndice()) {
            temp += "indice = ?, ";
            lista.add(after.getIndice());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getTalon() != after.getTalon()) {
            temp += "talon = ?, ";
            lista.add(after.getTalon());
        }
        if (before.getFletetalon() != after.getFletetalon()) {
            temp += "fletetalon = ?, ";
            lista.add(after.getFletetalon());
        }
        if (before.getImportetalon() != after.getImportetalon()) {
            temp += "importetalon = ?, ";
            lista.add(after.getImportetalon());
        }
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        if (before.getImporteporcentaje() != after.getImporteporcentaje()) {
            temp += "importeporcentaje = ?, ";
            lista.add(after.getImporteporcentaje());
        }
        if (before.getConciliado() != after.getConciliado()) {
            temp += "conciliado = ?, ";
            lista.add(after.getConciliado());
        }
        if (before.getTipoentrega() != after.getTipoentrega()) {
            temp += "tipoentrega = ?, ";
            lista.add(after.getTipoentrega());
        }
        if (before.getEntregado() != after.getEntregado()) {
            temp += "entregado = ?, ";
            lista.add(after.getEntregado());
        }
        if (before.getNodeposito() != after.getNodeposito()) {
            temp += "nodeposito = ?, ";
            lista.add(after.getNodeposito());
        }
        // String columns are compared with Objects.equals, so two nulls count as unchanged and a
        // null on only one side counts as a change.
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null value that differs from the new one, including a new
        // null; the second catches a change from null to a value. When both are null neither
        // branch adds the column.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!Objects.equals(before.getNo_guia(), after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }


        // Comparing with the bare prefix tells whether any column was added; the last two
        // characters removed are the trailing ", " left by the final column.
        if (!temp.equals("UPDATE contabilidad.indicedocumentos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE indice = ?";
            lista.add(after.getIndice());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No differing column gives an empty string, which edit then stores as lastQuery.
            return "";
        }
    }
}
