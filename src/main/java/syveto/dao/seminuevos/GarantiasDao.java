/*
 * Reads and writes rows of the seminuevos.garantias table over JDBC on the connection named by the
 * injected server. It covers insert, two partial updates, delete, lookup by id, criteria searches,
 * joined searches and counts. Each public method opens its own connection, closes the result set,
 * statement and connection in a finally block, and on SQLException logs the error and returns -1
 * or null. Every method except getCurrentDate first resets the shared lastQuery field and then
 * stores the SQL text of its most recent statement there. The two update methods load the stored
 * row first, so that afterwards lastQuery holds only the columns that changed.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Garantias;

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
import java.util.Objects;
import java.util.logging.Level;

public class GarantiasDao implements GenericDao<Garantias> {
    /**
     * Supplies connections through connect(server); every method calls it once and closes the
     * result itself.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected under the "Server13" binding and passed to persistencia.connect on
     * each call.
     */
    protected String server;
    /**
     * Text of the last statement with its parameters filled in. Each call overwrites it, and the
     * logger uses it when an SQLException occurs.
     */
    protected String lastQuery="";
    
    /**
     * Default query for the two shorter getCount overloads; criteria text is appended to it the
     * same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.garantias";
    /**
     * Base select that findBy(CriteriaBuilder) extends with the criteria's WHERE text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.garantias";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.garantias WHERE idgarantia = ? ";
    /**
     * The leading null lets the database assign idgarantia. The twelve placeholders must follow
     * the table's column order, which create binds in sequence from idventa through horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.garantias VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.garantias WHERE idgarantia = ? ";
    /**
     * Writes only estatus, observaciones and the audit columns (idpersonal, fechamod, horamod);
     * folio, descripcion, fechacreacion and the other columns are left as stored.
     */
    private static final String UPDATE ="UPDATE seminuevos.garantias SET estatus = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idgarantia = ?";
    /**
     * Writes only the delivery date plus the same three audit columns. Used by editentrega.
     */
    private final static String UPDATENTREGA ="UPDATE seminuevos.garantias SET fechaentrega = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idgarantia = ?";

    /**
     * Guice builds the DAO with the persistence helper and the connection name bound as
     * "Server13".
     */
    @Inject
    public GarantiasDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL recorded by the most recent call on this instance. After edit or editentrega
     * this is the diff text, which is empty when nothing differed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    /**
     * Returns the generated idgarantia. If the driver returns no generated key, it returns the
     * executeUpdate row count (normally 1). It returns -1 when an SQLException is caught.
     */
    @Override
    public long create(Garantias o) {
        this.lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdventa());
            // java.util.Date values are converted to java.sql.Date, which keeps only the day part.
            // A null date is bound as SQL NULL.
            pp.setDate(i++, o.getFechacreacion() != null ? new java.sql.Date(o.getFechacreacion().getTime()) : null);
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getTipogarantia());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechaentrega() != null ? new java.sql.Date(o.getFechaentrega().getTime()) : null);
            // An empty or null observaciones is stored as NULL, so "" and null both end up NULL in
            // the table.
            pp.setString(i++, o.getObservaciones()==null || o.getObservaciones().isEmpty() ? null : o.getObservaciones());
            // An idcarta of 0 is treated as "no letter" and stored as NULL. Any other value is
            // bound as its decimal string, e.g. 57 becomes "57".
            pp.setString(i++, o.getIdcarta() != 0 ? String.valueOf(o.getIdcarta()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);          
            
            // Rendered before execution so that the log entry written in the catch block shows the
            // failing statement.
            this.lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // The row count is kept only as a fallback. Below, it is replaced by the first
            // generated key when the driver returns one.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns the updated row count, or -1 when no stored row has obj's idgarantia or an
     * SQLException occurs.
     */
    @Override
    public int edit(Garantias obj) {
        //NO se edita la fecha de creacion de la garantia.
        this.lastQuery="";
        // The stored row is loaded first. This call resets lastQuery and opens and closes its own
        // connection before the update's connection is opened.
        Garantias original = find(obj);
        if (original != null) {
            Garantias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                // Parameter order must match UPDATE: estatus, observaciones, idpersonal, fechamod,
                // horamod, then idgarantia for the WHERE clause. Unlike create, an empty
                // observaciones is written as an empty string, not NULL.
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                
                pp.setInt(i++, o.getIdgarantia());
                this.lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more here. So whenever no exception
                // is thrown, the rendered statement is replaced by the diff against the stored
                // row. The diff compares every mapped field, not only the five written by UPDATE.
                if(key>=0){//Si la consulta se realizo.
                    this.lastQuery=this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Same flow as edit, but the statement sets fechaentrega and the audit columns. Returns the
     * row count, or -1 when the row is not found or the statement fails.
     */
    public int editentrega(Garantias obj) {
        //NO se edita la fecha de creacion de la garantia.
        this.lastQuery="";
        Garantias original = find(obj);
        if (original != null) {
            Garantias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATENTREGA);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                // Parameter order must match UPDATENTREGA: fechaentrega, idpersonal, fechamod,
                // horamod, idgarantia.
                pp.setDate(i++, o.getFechaentrega() != null ? new java.sql.Date(o.getFechaentrega().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                
                pp.setInt(i++, o.getIdgarantia());
                this.lastQuery=DBUtils.getQueryFromprepareStatement(UPDATENTREGA, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Here too the diff covers every mapped field of obj against the stored row, so it
                // can name columns this statement does not write.
                if(key>=0){//Si la consulta se realizo.
                    this.lastQuery=this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idgarantia only; other fields of o are ignored. Returns the number of deleted
     * rows (0 if the id does not exist), or -1 on SQLException.
     */
    @Override
    public int remove(Garantias o) {
        this.lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgarantia());
            this.lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up by o.getIdgarantia() and returns a new Garantias built from the row. The argument
     * is not filled in. Null means either no such row or a caught SQLException.
     */
    @Override
    public Garantias find(Garantias o) {
        this.lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgarantia());
            this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join query produced by jb.toString() and maps each row into a ModelMap keyed by
     * join alias. Returns an empty list for a null JoinBuilder and null when an exception is
     * caught.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join text is run as is. With bound values, " WHERE " is
            // inserted before the criteria. Otherwise the criteria text is appended directly, so
            // it must carry its own leading keyword or spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator starting at the first join, and a starting index
                // of 1. getMapFromRS walks the rest of the joins recursively for that row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds the select the same way as the join variant but on FIND_BY_BASE. Values are bound
     * positionally in list order, so their order must match the placeholders in
     * getPreparedCriteria().
     */
    @Override
    public List<Garantias> findBy(CriteriaBuilder cb) {
        this.lastQuery="";
        Garantias o = null;
        List<Garantias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery=FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException, so callers must handle null as distinct from
        // an empty result.
        return null;
    }

    /**
     * Passing null skips all criteria handling and runs FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Garantias> findAll() {
        return findBy(null);
    }

    /**
     * The caller supplies the base query; criteria are appended and bound as in findBy. Returns
     * the first column of the first row, 0 if no row comes back, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery=query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery=query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Delegates with GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row: null criteria leads to the unfiltered GET_COUNT.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM. The Timestamp returned is a
     * java.util.Date subclass. Null is returned if no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
     * Maps the current row by bare column names, so it suits queries on this table alone, such as
     * FIND_BY_ID and FIND_BY_BASE.
     */
    @Override
    public Garantias getEntityFromRS(ResultSet rs) throws SQLException {
        Garantias o = null;
        if (rs != null) {
            o = new Garantias();
            o.setIdgarantia(rs.getInt("idgarantia"));
            o.setIdventa(rs.getInt("idventa"));
            o.setFechacreacion(rs.getDate("fechacreacion"));
            o.setFolio(rs.getString("folio"));
            o.setTipogarantia(rs.getInt("tipogarantia"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechaentrega(rs.getDate("fechaentrega"));
            o.setObservaciones(rs.getString("observaciones"));
            // getInt yields 0 for SQL NULL, so a NULL idcarta reads back as 0, matching the
            // 0-to-NULL mapping in create.
            o.setIdcarta(rs.getInt("idcarta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Maps one joined row. The alias comes from actual when a previous DAO passed its join along,
     * otherwise from the first join in the iterator. Columns are read as "alias.column". When
     * further joins remain, their DAO (obtained from the injector) maps its part, and this model
     * is then added to the map it returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Garantias o = null;
        if (rs != null && join != null) {
            String alias = null;
            // In a recursive call, actual is the join already taken from the iterator by the
            // caller, so no further element is consumed here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Garantias();
            // Each of the 13 columns advances index by one, so a call entered with index 1 hands
            // 14 to the next DAO.
            o.setIdgarantia(rs.getInt(alias + ".idgarantia"));
            index++;
            o.setIdventa(rs.getInt(alias + ".idventa"));
            index++;
            o.setFechacreacion(rs.getDate(alias + ".fechacreacion"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setTipogarantia(rs.getInt(alias + ".tipogarantia"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechaentrega(rs.getDate(alias + ".fechaentrega"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdcarta(rs.getInt(alias + ".idcarta"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // Joins are consumed in list order; the DAO for the next join continues with the same
            // result set and iterator.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every join after the first must name a DAO class. Otherwise the whole row
                    // mapping fails and findBy returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last join in the chain creates the map that earlier DAOs add their models to
                // on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins with the same alias would leave only one
            // entry.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Metodo que regresa una cadena para el update mas corto.
     * @param before Objeto con los valores anteriores.
     * @param after Objeto con los valores posteriores.
     */
    private String getShortUpdate(Garantias before, Garantias after) throws SQLException {
        // Builds "SET col = ?, " pieces only for fields whose after value differs from before. For
        // example, if only estatus changes from 1 to 2, the text becomes "UPDATE
        // seminuevos.garantias SET estatus = ? WHERE idgarantia = ?" with values [2, id].
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE seminuevos.garantias SET ";
        if (before.getIdgarantia() != after.getIdgarantia()) {
            temp += "idgarantia = ?, ";
            lista.add(after.getIdgarantia());
        }
        if (before.getIdventa() != after.getIdventa()) {
            temp += "idventa = ?, ";
            lista.add(after.getIdventa());
        }
        // The first branch handles a non-null before value that differs from after, including
        // after being null. The second branch catches before null with after set. Two nulls add
        // nothing.
        if (before.getFechacreacion() != null && !before.getFechacreacion().equals(after.getFechacreacion())) {
            temp += "fechacreacion = ?, ";
            lista.add(after.getFechacreacion());
        }else if (before.getFechacreacion() != after.getFechacreacion() && (before.getFechacreacion() == null || after.getFechacreacion() == null)) {
            temp += "fechacreacion = ?, ";
            lista.add(after.getFechacreacion());
        }
        // Objects.equals treats two null strings as equal and one null as a change.
        if (!Objects.equals(before.getFolio(), after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getTipogarantia() != after.getTipogarantia()) {
            temp += "tipogarantia = ?, ";
            lista.add(after.getTipogarantia());
        }
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getFechaentrega() != null && !before.getFechaentrega().equals(after.getFechaentrega())) {
            temp += "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        }else if (before.getFechaentrega() != after.getFechaentrega() && (before.getFechaentrega() == null || after.getFechaentrega() == null)) {
            temp += "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdcarta()!= after.getIdcarta()) {
            temp += "idcarta = ?, ";
            lista.add(after.getIdcarta());
         }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If at least one column was added, the trailing ", " is cut off and the key condition is
        // appended. The after id is used, which differs from the stored id only if idgarantia
        // itself changed.
        if (!temp.equals("UPDATE seminuevos.garantias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp+=" WHERE idgarantia = ?";
            lista.add(after.getIdgarantia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // With no differences, an empty string is returned, and the update methods store it as
            // lastQuery.
            return "";
        }
    }
    
}
