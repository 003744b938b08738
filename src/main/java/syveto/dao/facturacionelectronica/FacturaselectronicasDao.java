/*
 * Reads and writes rows of the facturacionelectronica.facturaselectronicas table: insert, update,
 * delete, lookup by id, criteria searches (plain or joined with other tables), row counts and the
 * database clock. Every method opens its own connection with persistencia.connect(server) and
 * closes the result set, statement and connection in its finally block, so nothing is held between
 * calls. Most methods first clear lastQuery and then store the SQL with its parameter values
 * filled in, so getLastQuery reports the statement of the latest call. When a statement fails, the
 * SQLException is logged together with that text, and the method returns -1 or null instead of
 * throwing. getMapFromRS walks a shared Join iterator, handing each joined table on to its own DAO
 * taken from the injector.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Facturaselectronicas;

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

public class FacturaselectronicasDao implements GenericDao<Facturaselectronicas> {
    
    /**
     * Supplies connections; server is the name handed to connect on every call, bound by the
     * injector under the Named key shown in the constructor.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance field rewritten by every data method, so it holds the text of whichever call ran
     * last on this instance; a failed statement leaves it holding that statement's text for the
     * log.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount(cb); criteria text is appended to it the same way findBy appends
     * criteria to FIND_BY_BASE.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM facturacionelectronica.facturaselectronicas";
    
    /**
     * Shared by FIND_BY_ID and findBy(cb); the rows are read by column name in getEntityFromRS, so
     * the column order of SELECT * does not matter there.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM facturacionelectronica.facturaselectronicas";
    
    private static final String FIND_BY_ID =
            FIND_BY_BASE
        + " WHERE idfacturaselectronicas = ? ";
    
    /**
     * Has no column list, so values go in by table column order: the leading null fills the id
     * column and each placeholder takes one of the 20 values bound in create, which must follow
     * the same order.
     */
    private static final String INSERT =
            "INSERT INTO facturacionelectronica.facturaselectronicas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE =
            "DELETE FROM facturacionelectronica.facturaselectronicas"
          + " WHERE idfacturaselectronicas = ? ";
    
    /**
     * SET order matches the bind order in edit, and the id goes last as the 21st parameter for the
     * WHERE.
     */
    private static final String UPDATE =
            "UPDATE facturacionelectronica.facturaselectronicas SET factura = ?, idproveedor = ?, anioaprobacion = ?, numeroaprobacion = ?, numerocertificado = ?, estatusregistro = ?, tipocaptura = ?, acuse = ?, fechamod = ?, horamod = ?, idpersonal = ?, idoficinapersonal = ?, idpoliza = ?, idmovimiento = ?, estatus = ?, fechafac = ?, serie = ?, impresiones = ?, idtipofactura = ?, idempresa = ? WHERE idfacturaselectronicas = ?";

    /**
     * Starts each short update, and also serves to detect an unchanged pair: if nothing was
     * appended, the built text still equals this prefix.
     */
    private static final String UPDATE_PREFIX = "UPDATE facturacionelectronica.facturaselectronicas SET ";
    
    @Inject
    public FacturaselectronicasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns "" when nothing was recorded, for example when edit found no column to report.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Facturaselectronicas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Generated keys are requested so that the id the database assigns to the null column
            // can be read back after the insert.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The running counter keeps binds in column order; a new column must be bound at the
            // same position it has in the table.
            int i = 1;
            pp.setString(i++, o.getFactura());
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getAnioaprobacion());
            pp.setInt(i++, o.getNumeroaprobacion());
            pp.setString(i++, o.getNumerocertificado());
            pp.setInt(i++, o.getEstatusregistro());
            pp.setInt(i++, o.getTipocaptura());
            pp.setInt(i++, o.getAcuse());
            // Converts through epoch milliseconds to java.sql.Date, and passes a missing date on
            // as null instead of calling getTime on it.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficinapersonal());
            pp.setInt(i++, o.getIdpoliza());
            pp.setInt(i++, o.getIdmovimiento());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, (o.getFechafac() != null) ? new Date(o.getFechafac().getTime()) : null);
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getImpresiones());
            pp.setInt(i++, o.getIdtipofactura());
            pp.setInt(i++, o.getIdempresa());

            // Built before execution, so a failing insert is logged with its full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected-row count (1 for this single-row insert) and is
            // replaced by the generated id when the driver returns one; for example, an assigned
            // id of 57 returns 57, and with no key row the method returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Facturaselectronicas obj) {
        lastQuery = "";
        // Loads the stored row by id so that getShortUpdate can compare against it; this also sets
        // lastQuery to the SELECT, so if no row is found the method returns -1 with that SELECT
        // still recorded.
        Facturaselectronicas original = find(obj);
        if (original != null) {
            // Only an alias; the argument itself is what gets written.
            Facturaselectronicas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFactura());
                pp.setInt(i++, o.getIdproveedor());
                pp.setInt(i++, o.getAnioaprobacion());
                pp.setInt(i++, o.getNumeroaprobacion());
                pp.setString(i++, o.getNumerocertificado());
                pp.setInt(i++, o.getEstatusregistro());
                pp.setInt(i++, o.getTipocaptura());
                pp.setInt(i++, o.getAcuse());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficinapersonal());
                pp.setInt(i++, o.getIdpoliza());
                pp.setInt(i++, o.getIdmovimiento());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechafac() != null) ? new Date(o.getFechafac().getTime()) : null);
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getImpresiones());
                pp.setInt(i++, o.getIdtipofactura());
                pp.setInt(i++, o.getIdempresa());

                // Binds the id as the 21st parameter, the one in the WHERE clause, so only the row
                // with this id is touched.
                pp.setLong(i++, o.getIdfacturaselectronicas());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                // Affected-row count: 1 when the row is updated, 0 if it vanished between the find
                // and this update.
                int key = ps.executeUpdate();
                // On success, the full UPDATE text is swapped for one naming only the changed
                // columns, or for "" when none changed; an SQLException from building it falls
                // into the catch below.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                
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
        // The same -1 is returned for a missing row and for a failed update, so callers cannot
        // tell the two apart from the result.
        return -1;
    }

    @Override
    public int remove(Facturaselectronicas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read; its other fields play no part in the delete.
            pp.setLong(i++, o.getIdfacturaselectronicas());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns the number of rows deleted, 0 when no row has that id.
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

    @Override
    public Facturaselectronicas find(Facturaselectronicas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used as the key.
            pp.setLong(i++, o.getIdfacturaselectronicas());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the local variable to a new instance built from the row, so the
                // caller's object is left as it was.
                o = getEntityFromRS(rs);
                return o;
            } else 
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null covers both "no such row" and a failed query.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join description there is nothing to select, so an empty list comes back without
        // opening a connection or touching lastQuery.
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {  
            // A non-empty value list gets " WHERE " before the criteria; otherwise the criteria
            // text is appended with no separator, so any spacing or keyword must be part of that
            // text.
            int i = 1;
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());            
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());            
            }
            // Values are bound to placeholders 1..n in list order; the logged text puts " WHERE "
            // before the criteria whenever the list is non-null.
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row starts the chain at index 1 with a fresh iterator, so the first join's
                // alias names this table's columns and later joins go to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Facturaselectronicas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Facturaselectronicas o = null;
        List<Facturaselectronicas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {  
            int i = 1;
            if (cb == null) {
                // The branches mirror findBy(cb, jb), with the plain table SELECT as the base.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());            
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());            
            }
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
                // getEntityFromRS reads by column name from the current row, which the loop has
                // just moved to.
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on failure, an empty list when nothing matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Facturaselectronicas> findAll() {
        // A null criteria selects every row with no filter; a failure still yields null.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());            
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());            
            }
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
                // rows stays 0 if the query returns no row, while -1 below marks a failed query.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the COUNT(*) over this table as the base query.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // With no criteria, counts every row in the table.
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
                // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Facturaselectronicas getEntityFromRS(ResultSet rs) throws SQLException {
        Facturaselectronicas o = null;
        if (rs != null) {
            o = new Facturaselectronicas();
            o.setIdfacturaselectronicas(rs.getLong("idfacturaselectronicas"));
            o.setFactura(rs.getString("factura"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setAnioaprobacion(rs.getInt("anioaprobacion"));
            o.setNumeroaprobacion(rs.getInt("numeroaprobacion"));
            o.setNumerocertificado(rs.getString("numerocertificado"));
            o.setEstatusregistro(rs.getInt("estatusregistro"));
            o.setTipocaptura(rs.getInt("tipocaptura"));
            o.setAcuse(rs.getInt("acuse"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficinapersonal(rs.getString("idoficinapersonal"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setIdmovimiento(rs.getInt("idmovimiento"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechafac(rs.getDate("fechafac"));
            o.setSerie(rs.getString("serie"));
            o.setImpresiones(rs.getInt("impresiones"));
            o.setIdtipofactura(rs.getInt("idtipofactura"));
            o.setIdempresa(rs.getInt("idempresa"));
            return o;
        } else {
            return null;
        }
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Facturaselectronicas o = null;
        // Returns null when there is no result set or no join iterator.
        if (rs != null && join != null) {
            String alias = null;
            // A preceding DAO in the chain passes its Join as actual; the first call has none and
            // takes the next join from the iterator, whose alias then labels this table.
            if (actual != null) 
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Facturaselectronicas();
            // Each column is read by the label alias + "." + column, so the SQL built by the
            // JoinBuilder has to give its columns labels of that form.
            o.setIdfacturaselectronicas(rs.getLong(alias + ".idfacturaselectronicas"));
            // index counts the columns this table uses, 21 in all, and is passed to the next DAO
            // rather than used for reading here; starting at 1 it reaches 22.
            index++;
            o.setFactura(rs.getString(alias + ".factura"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setAnioaprobacion(rs.getInt(alias + ".anioaprobacion"));
            index++;
            o.setNumeroaprobacion(rs.getInt(alias + ".numeroaprobacion"));
            index++;
            o.setNumerocertificado(rs.getString(alias + ".numerocertificado"));
            index++;
            o.setEstatusregistro(rs.getInt(alias + ".estatusregistro"));
            index++;
            o.setTipocaptura(rs.getInt(alias + ".tipocaptura"));
            index++;
            o.setAcuse(rs.getInt(alias + ".acuse"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdoficinapersonal(rs.getString(alias + ".idoficinapersonal"));
            index++;
            o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
            index++;
            o.setIdmovimiento(rs.getInt(alias + ".idmovimiento"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechafac(rs.getDate(alias + ".fechafac"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setImpresiones(rs.getInt(alias + ".impresiones"));
            index++;
            o.setIdtipofactura(rs.getInt(alias + ".idtipofactura"));
            index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            index++;
            // When joins remain, the next join's DAO class is fetched from the injector and called
            // with the same iterator and that join, so it in turn uses up the remaining joins; the
            // innermost call creates the ModelMap, and each level adds its own model on the way
            // back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join with no DAO class stops the mapping; in findBy(cb, jb) this is
                    // caught, logged, and the result is null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under the alias used to read its columns, so callers fetch it
            // with that same alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE statement holding only the columns that changed, for logging
    private String getShortUpdate(Facturaselectronicas before, Facturaselectronicas after) throws SQLException {
        // Collects the new values in the same order their placeholders are appended to temp, which
        // is what lets DBUtils fill them in correctly.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE_PREFIX;
        // Primitive fields are compared with !=; the id normally matches, because edit loaded
        // before using after's id.
        if (before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas()) {
            temp += "idfacturaselectronicas = ?, ";
            lista.add(after.getIdfacturaselectronicas());
        }
        // Strings are compared with equals called on the stored value.
        if (!before.getFactura().equals(after.getFactura())) {
            temp += "factura = ?, ";
            lista.add(after.getFactura());
        }
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (before.getAnioaprobacion() != after.getAnioaprobacion()) {
            temp += "anioaprobacion = ?, ";
            lista.add(after.getAnioaprobacion());
        }
        if (before.getNumeroaprobacion() != after.getNumeroaprobacion()) {
            temp += "numeroaprobacion = ?, ";
            lista.add(after.getNumeroaprobacion());
        }
        if (!before.getNumerocertificado().equals(after.getNumerocertificado())) {
            temp += "numerocertificado = ?, ";
            lista.add(after.getNumerocertificado());
        }
        if (before.getEstatusregistro() != after.getEstatusregistro()) {
            temp += "estatusregistro = ?, ";
            lista.add(after.getEstatusregistro());
        }
        if (before.getTipocaptura() != after.getTipocaptura()) {
            temp += "tipocaptura = ?, ";
            lista.add(after.getTipocaptura());
        }
        if (before.getAcuse() != after.getAcuse()) {
            temp += "acuse = ?, ";
            lista.add(after.getAcuse());
        }
        // The first test catches a stored date that differs from the new one, including a new
        // null; the else-if catches a stored null with a new date; when both are null nothing is
        // added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod, applied to the time value.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getIdoficinapersonal().equals(after.getIdoficinapersonal())) {
            temp += "idoficinapersonal = ?, ";
            lista.add(after.getIdoficinapersonal());
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (before.getIdmovimiento() != after.getIdmovimiento()) {
            temp += "idmovimiento = ?, ";
            lista.add(after.getIdmovimiento());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Same null handling as fechamod, applied to the invoice date.
        if (before.getFechafac() != null && !before.getFechafac().equals(after.getFechafac())) {
            temp += "fechafac = ?, ";
            lista.add(after.getFechafac());
        } else if (before.getFechafac() != after.getFechafac() && (before.getFechafac() == null || after.getFechafac() == null)) {
            temp += "fechafac = ?, ";
            lista.add(after.getFechafac());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getImpresiones() != after.getImpresiones()) {
            temp += "impresiones = ?, ";
            lista.add(after.getImpresiones());
        }
        if (before.getIdtipofactura() != after.getIdtipofactura()) {
            temp += "idtipofactura = ?, ";
            lista.add(after.getIdtipofactura());
        }
        if (before.getIdempresa() != after.getIdempresa()) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        // If any column was appended, the trailing ", " (two characters) is cut and the WHERE is
        // added with the id as the last value; if only serie changed, for example, this gives
        // "UPDATE ... SET serie = ? WHERE idfacturaselectronicas = ?" with [newSerie, id], filled
        // in by DBUtils.
        if (!temp.equals(UPDATE_PREFIX)) {
            temp = temp.substring(0, temp.length() - 2);
            
            temp += " WHERE idfacturaselectronicas = ?";
            lista.add(after.getIdfacturaselectronicas());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no column differed, and edit stores it as lastQuery.
            return "";
        }
    }
    
}
