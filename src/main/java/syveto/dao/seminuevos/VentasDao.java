/*
 * Provides create, read, update, delete and count operations on the seminuevos.ventas table, and
 * maps its rows to Ventas objects or to join-built ModelMaps. Each public operation opens its own
 * connection from persistencia for the injected server name, binds parameters by position, stores
 * a readable form of the SQL in lastQuery, and closes the result set, statement and connection in
 * a finally block. SQL errors are logged through LoggerUtils and turned into -1 or null rather
 * than thrown. The edit methods first load the stored row with find, run their UPDATE, and then
 * replace lastQuery with a diff-only UPDATE built by getShortUpdate.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Ventas;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * No connection is kept between calls, so the only state carried from one call to the next is
 * lastQuery.
 */
public class VentasDao implements GenericDao <Ventas> {

    /**
     * Supplies a new connection on each connect(server) call; every method here calls it exactly
     * once.
     */
    protected Persistencia persistencia;
    /**
     * Name bound under "Server13" by the injector; it is passed to every connect call and so
     * selects the database all statements run against.
     */
    protected String server;
    /**
     * Each method except getCurrentDate resets this to empty at the start. It is then set to the
     * text of the statement before it runs, so the logger has it if execution fails. After an edit
     * it holds the diff form from getShortUpdate, which is empty when nothing differed.
     */
    protected String lastQuery="";
    
    /**
     * Default base query for getCount; criteria are appended to it the same way findBy appends
     * them to FIND_BY_BASE.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.ventas";
    /**
     * Has no WHERE clause, so findBy can append " WHERE " plus criteria, or the bare criteria
     * text.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM seminuevos.ventas";
    private final static String FIND_BY_ID = "SELECT * FROM seminuevos.ventas WHERE idventa = ? ";
    /**
     * There is no column list, so the values go in by table column position. The first column gets
     * null, and create binds the rest in the same order getEntityFromRS reads them, from
     * fechaventa through horamod.
     */
    private final static String INSERT = "INSERT INTO seminuevos.ventas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM seminuevos.ventas WHERE idventa = ? ";
    /**
     * Writes only these nine columns and the key. Fields such as fechaventa, tipoventa,
     * foliofacturacion or estatus in the passed object are not written by edit.
     */
    private final static String UPDATE = "UPDATE seminuevos.ventas SET idvendedor = ?, idprimercontacto = ?, metodopago = ?, formapago = ?, usoCFDI = ?,  observacionesdoc = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idventa = ?";
    /**
     * Like the three statements below, this partial update also restamps idpersonal, fechamod and
     * horamod, so callers must set those on the object they pass.
     */
    private final static String UPDATESTATUS = "UPDATE seminuevos.ventas SET fechaenvio = ?, fechaentrega = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idventa = ?";
    private final static String UPDATESFOLIOFACTURACION = "UPDATE seminuevos.ventas SET foliofacturacion = ?, fechautorizacion = ?,  estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idventa = ?";
    private final static String UPDATEOBSERVACIONES = "UPDATE seminuevos.ventas SET observacionesdoc = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idventa = ?";
    private final static String UPDATECOMISION = "UPDATE seminuevos.ventas SET comisionada = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idventa = ?";


    @Inject
    public VentasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the query text from the latest call on this instance; it is empty after a failed
     * lookup inside an edit or after an edit that changed nothing.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Ventas o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try block, so any exception from connect is not
        // handled by the catch below.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Every bind post-increments i, so the order of the following lines is the column
            // order. Inserting or removing a line shifts every later parameter.
            int i = 1;
            // A null java.util.Date binds as SQL NULL. Otherwise its millisecond value becomes a
            // java.sql.Date and is sent as a DATE.
            pp.setDate(i++, o.getFechaventa() != null ? new java.sql.Date(o.getFechaventa().getTime()) : null);
            pp.setInt(i++, o.getTipoventa());
            pp.setString(i++, o.getNumcotizacion());
            pp.setInt(i++, o.getIdinventario());
            pp.setString(i++, o.getFoliounidad());
            pp.setInt(i++, o.getIdvendedor());
            pp.setInt(i++, o.getIdprimercontacto());
            // A folio of 0 is stored as NULL; any other value is stored as its decimal string, for
            // example 1234 becomes "1234". getEntityFromRS reads NULL back as 0, because getInt
            // returns 0 for SQL NULL.
            pp.setString(i++, o.getFoliofacturacion() != 0 ? String.valueOf(o.getFoliofacturacion()) : null);
            pp.setString(i++, o.getAquienfactura());
            pp.setInt(i++, o.getIdplazo());
            pp.setString(i++, o.getMetodopago());
            pp.setInt(i++, o.getFormapago());
            pp.setString(i++, o.getUsoCFDI());
            pp.setString(i++, (o.getObservacionesdoc() == null && o.getObservacionesdoc() == "") ?
                    null : o.getObservacionesdoc());
            pp.setDate(i++, o.getFechaenvio() != null ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
            pp.setDate(i++, o.getFechautorizacion() != null ? new java.sql.Date(o.getFechautorizacion().getTime()) : null);
            pp.setDate(i++, o.getFechaentrega() != null ? new java.sql.Date(o.getFechaentrega().getTime()) : null);
            pp.setInt(i++, o.getComisionada());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // Only horamod carries the time of day; fechamod is bound as a date alone.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Built before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the affected-row count. It is replaced by the generated key only if the
            // driver returns one, so a driver that returns no key row makes this method return 1
            // for a successful insert.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            // Resources are closed in the reverse order of opening, and the finally block runs
            // after each return above.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Ventas obj) {
        lastQuery="";
        Ventas original = this.find(obj);
        if(original!=null){
            // An alias of obj, not a copy; the values bound below come straight from the caller's
            // object.
            Ventas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Binds in the SET order of UPDATE, with idventa last for the WHERE clause.
                pp.setInt(i++, o.getIdvendedor());
                pp.setInt(i++, o.getIdprimercontacto());
                pp.setString(i++, o.getMetodopago());
                pp.setInt(i++, o.getFormapago());
                pp.setString(i++, o.getUsoCFDI());
                pp.setString(i++, o.getObservacionesdoc());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdventa());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count when it does not throw. lastQuery
                // then becomes the diff form, which compares every field of obj with the stored
                // row, not just the nine columns written. For example, if only idvendedor moved
                // from 3 to 5, it reads "UPDATE seminuevos.ventas SET idvendedor = ? WHERE idventa
                // = ?" filled with 5 and the id.
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Writes the shipping date, delivery date and status plus the audit columns for the row with
     * obj's idventa. It returns the row count, or -1 when the row is absent or the statement
     * fails.
     */
    public int editestatus(Ventas obj) {
        lastQuery="";
        Ventas original = this.find(obj);
        if(original!=null){
            Ventas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATESTATUS);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                // Null dates become SQL NULL, so passing a null fechaenvio or fechaentrega clears
                // the stored value.
                pp.setDate(i++, o.getFechaenvio() != null ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
                pp.setDate(i++, o.getFechaentrega() != null ? new java.sql.Date(o.getFechaentrega().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdventa());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATESTATUS, pp.getParamLIst());

                int key = ps.executeUpdate();
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Writes the invoicing folio, authorization date and status plus the audit columns. Here the
     * folio is bound as an int, so a 0 is written as 0 rather than the NULL that create stores for
     * 0.
     */
    public int editfoliofacturacion(Ventas obj) {
        lastQuery="";
        Ventas original = this.find(obj);
        if(original!=null){
            Ventas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATESFOLIOFACTURACION);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getFoliofacturacion());
                pp.setDate(i++, o.getFechautorizacion() != null ? new java.sql.Date(o.getFechautorizacion().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdventa());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATESFOLIOFACTURACION, pp.getParamLIst());

                int key = ps.executeUpdate();
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Rewrites only observacionesdoc and the audit columns of the row with obj's idventa,
     * returning the row count or -1.
     */
    public int editobservaciones(Ventas obj) {
        lastQuery="";
        Ventas original = this.find(obj);
        if(original!=null){
            Ventas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATEOBSERVACIONES);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, (o.getObservacionesdoc() == "" && o.getObservacionesdoc() == null) ? null : o.getObservacionesdoc());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdventa());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATEOBSERVACIONES, pp.getParamLIst());

                int key = ps.executeUpdate();
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Sets the comisionada flag and the audit columns; as with the other edits, the row must
     * already exist or the method returns -1 without touching the table.
     */
    public int editcomision(Ventas obj) {
        lastQuery="";
        Ventas original = this.find(obj);
        if(original!=null){
            Ventas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATECOMISION);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getComisionada());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdventa());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATECOMISION, pp.getParamLIst());

                int key = ps.executeUpdate();
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Ventas o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdventa());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ventas find(Ventas o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdventa());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read; a lookup by idventa is expected to match at most one
            // row.
            if(!rs.next())
                return null;
            // Reassigning the parameter only changes the local reference; the caller still holds
            // its original object.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The join text is the FROM part. " WHERE " is inserted only when the criteria have
            // values to bind; otherwise the criteria text is appended with no separator, so it
            // must begin with its own leading space.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Placeholders are bound 1..n with setObject in the order of getValuesList, which must
            // match the order of the ? marks in getPreparedCriteria.
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so every row walks the join
                // chain from the first join and the column index starts at 1. Rows that map to
                // null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm==null)
                    continue;
                list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Ventas> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Ventas o = null;
        List<Ventas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                // For example, criteria with no bound values such as an ordering clause are glued
                // directly onto FIND_BY_BASE, so their text must start with a space.
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads by column name, which works here because FIND_BY_BASE
                // selects every column unaliased.
                o = getEntityFromRS(rs);
                if(o==null)
                    continue;
                list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Ventas> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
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
                // Reads the count as an int; a count above Integer.MAX_VALUE would not fit in this
                // return type.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o = null;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Ventas getEntityFromRS(ResultSet rs) throws SQLException {
        Ventas o = null;
        if (rs != null) {
            o = new Ventas();
            o.setIdventa(rs.getInt("idventa"));
            o.setFechaventa(rs.getDate("fechaventa"));
            o.setTipoventa(rs.getInt("tipoventa"));
            o.setNumcotizacion(rs.getString("numcotizacion"));
            o.setIdinventario(rs.getInt("idinventario"));
            o.setFoliounidad(rs.getString("foliounidad"));
            o.setIdvendedor(rs.getInt("idvendedor"));
            o.setIdprimercontacto(rs.getInt("idprimercontacto"));
            o.setFoliofacturacion(rs.getInt("foliofacturacion"));
            o.setAquienfactura(rs.getString("aquienfactura")); 
            o.setIdplazo(rs.getInt("idplazo"));
            o.setMetodopago(rs.getString("metodopago"));
            o.setFormapago(rs.getInt("formapago"));
            o.setUsoCFDI(rs.getString("usoCFDI"));
            o.setObservacionesdoc(rs.getString("observacionesdoc"));
            o.setFechaenvio(rs.getDate("fechaenvio"));
            o.setFechautorizacion(rs.getDate("fechautorizacion"));
            o.setFechaentrega(rs.getDate("fechaentrega"));
            o.setComisionada(rs.getInt("comisionada"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }



    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Ventas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is null only on the top-level call, where this DAO takes the first join from
            // the iterator. On a recursive call actual is the join that chose this DAO, so its
            // alias is used without advancing the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Ventas();
            // Columns are read by label, alias plus column name, for example "v.idventa" when the
            // alias is "v"; index plays no part in these reads.
            o.setIdventa(rs.getInt(alias + "." + "idventa"));
            // index counts the 23 columns this DAO consumes. A call that starts at 1 passes 24 to
            // the next DAO.
            index++;
            o.setFechaventa(rs.getDate(alias + "." + "fechaventa"));
            index++;
            o.setTipoventa(rs.getInt(alias + "." + "tipoventa"));
            index++;
            o.setNumcotizacion(rs.getString(alias + "." + "numcotizacion"));
            index++;
            o.setIdinventario(rs.getInt(alias + "." + "idinventario"));
            index++;
            o.setFoliounidad(rs.getString(alias + "." + "foliounidad"));
            index++;
            o.setIdvendedor(rs.getInt(alias + "." + "idvendedor"));
            index++;
            o.setIdprimercontacto(rs.getInt(alias + "." + "idprimercontacto"));
            index++;
            o.setFoliofacturacion(rs.getInt(alias + "." + "foliofacturacion"));
            index++;
            o.setAquienfactura(rs.getString(alias + "." + "aquienfactura"));
            index++;
            o.setIdplazo(rs.getInt(alias + "." + "idplazo"));
            index++;
            o.setMetodopago(rs.getString(alias + "." + "metodopago"));
            index++;
            o.setFormapago(rs.getInt(alias + "." + "formapago"));
            index++;
            o.setUsoCFDI(rs.getString(alias + "." + "usoCFDI"));
            index++;
            o.setObservacionesdoc(rs.getString(alias + "." + "observacionesdoc"));
            index++;
            o.setFechaenvio(rs.getDate(alias + "." + "fechaenvio"));
            index++;
            o.setFechautorizacion(rs.getDate(alias + "." + "fechautorizacion"));
            index++;
            o.setFechaentrega(rs.getDate(alias + "." + "fechaentrega"));
            index++;
            o.setComisionada(rs.getInt(alias + "." + "comisionada"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;

            // Any join still left in the iterator belongs to the next DAO in the chain; the
            // recursion ends when the iterator is exhausted.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class comes from the join and is instantiated through the shared Guice
                // injector, so it must be bound there. The raw GenericDao type lets any entity's
                // DAO continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // Only the last DAO in the chain creates the map; every earlier level receives it
                // from the recursive call.
                mc = new ModelMap(new HashMap<>());
            }

            // This runs after the recursion returns, so the map is filled from the last join back
            // to the first, with each model stored under its own alias.
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds, but never runs, an UPDATE listing only the fields where after differs from before,
     * rendered with after's values for lastQuery. Ints are compared with !=. The string fields
     * numcotizacion, foliounidad, aquienfactura, metodopago and usoCFDI of before are dereferenced
     * directly, so they must be non-null.
     */
    private String getShortUpdate(Ventas before, Ventas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.ventas SET ";
        if (before.getIdventa() != after.getIdventa()) {
            temp += "idventa = ?, ";
            lista.add(after.getIdventa());
        }
        // The first branch covers a non-null before that differs, including a null after. The else
        // branch catches a null before with a non-null after. When both are null, neither branch
        // fires, so the field is not listed.
        if (before.getFechaventa() != null && !before.getFechaventa().equals(after.getFechaventa())) {
            temp += "fechaventa = ?, ";
            lista.add(after.getFechaventa());
        }else if(before.getFechaventa()!= after.getFechaventa() && (before.getFechaventa()==null ||after.getFechaventa() ==null)){
            temp += "fechaventa = ?, ";
            lista.add(after.getFechaventa());
        }
        if (before.getTipoventa() != after.getTipoventa()) {
            temp += "tipoventa = ?, ";
            lista.add(after.getTipoventa());
        }
        if (!before.getNumcotizacion().equals(after.getNumcotizacion())) {
            temp += "numcotizacion = ?, ";
            lista.add(after.getNumcotizacion());
        }
        if (before.getIdinventario() != after.getIdinventario()) {
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        if (!before.getFoliounidad().equals(after.getFoliounidad())) {
            temp += "foliounidad = ?, ";
            lista.add(after.getFoliounidad());
        }
        if (before.getIdvendedor() != after.getIdvendedor()) {
            temp += "idvendedor = ?, ";
            lista.add(after.getIdvendedor());
        }
        if (before.getIdprimercontacto() != after.getIdprimercontacto()) {
            temp += "idprimercontacto = ?, ";
            lista.add(after.getIdprimercontacto());
        }
        if (before.getFoliofacturacion() != after.getFoliofacturacion()) {
            temp += "foliofacturacion = ?, ";
            lista.add(after.getFoliofacturacion());
        }
        if (!before.getAquienfactura().equals(after.getAquienfactura())) {
            temp += "aquienfactura = ?, ";
            lista.add(after.getAquienfactura());
        }
        if (before.getIdplazo() != after.getIdplazo()) {
            temp += "idplazo = ?, ";
            lista.add(after.getIdplazo());
        }
        if (!before.getMetodopago().equals(after.getMetodopago())) {
            temp += "metodopago = ?, ";
            lista.add(after.getMetodopago());
        }
        if (before.getFormapago() != after.getFormapago()) {
            temp += "formapago = ?, ";
            lista.add(after.getFormapago());
        }
        if (!before.getUsoCFDI().equals(after.getUsoCFDI())) {
            temp += "usoCFDI = ?, ";
            lista.add(after.getUsoCFDI());
        }
        // observacionesdoc and the date and time fields below follow the same two-branch
        // null-aware comparison as fechaventa.
        if (before.getObservacionesdoc() != null && !before.getObservacionesdoc().equals(after.getObservacionesdoc())) {
            temp += "observacionesdoc = ?, ";
            lista.add(after.getObservacionesdoc());
        }else if(before.getObservacionesdoc()!= after.getObservacionesdoc() && (before.getObservacionesdoc()==null ||after.getObservacionesdoc() ==null)){
            temp += "observacionesdoc = ?, ";
            lista.add(after.getObservacionesdoc());
        }
        if (before.getFechaenvio()!= null && !before.getFechaenvio().equals(after.getFechaenvio())) {
            temp += "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        }else if(before.getFechaenvio()!= after.getFechaenvio() && (before.getFechaenvio()==null ||after.getFechaenvio() ==null)){
            temp += "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        }
        if (before.getFechautorizacion()!= null && !before.getFechautorizacion().equals(after.getFechautorizacion())) {
            temp += "fechautorizacion = ?, ";
            lista.add(after.getFechautorizacion());
        }else if(before.getFechautorizacion()!= after.getFechautorizacion() && (before.getFechautorizacion()==null ||after.getFechautorizacion() ==null)){
            temp += "fechautorizacion = ?, ";
            lista.add(after.getFechautorizacion());
        }
        if (before.getFechaentrega()!= null && !before.getFechaentrega().equals(after.getFechaentrega())) {
            temp += "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        }else if(before.getFechaentrega()!= after.getFechaentrega() && (before.getFechaentrega()==null ||after.getFechaentrega() ==null)){
            temp += "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        }
        if (before.getComisionada() != after.getComisionada()) {
            temp += "comisionada = ?, ";
            lista.add(after.getComisionada());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!= after.getFechamod() && (before.getFechamod()==null ||after.getFechamod() ==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!= after.getHoramod() && (before.getHoramod()==null ||after.getHoramod() ==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no field differed, the method returns an empty string. Otherwise it strips the
        // trailing ", " (2 characters), adds the WHERE clause and appends after's idventa as the
        // last value. For example, "SET estatus = ?, " becomes "SET estatus = ? WHERE idventa =
        // ?".
        if (!temp.equals("UPDATE seminuevos.ventas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idventa = ?";
            lista.add(after.getIdventa());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
