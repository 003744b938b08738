/*
 * Reads and writes rows of the bitacorasinhouse.lugares_carga table as Lugares_carga objects, and
 * can also map them into ModelMap results for join queries. Each public operation opens its own
 * connection through Persistencia for the injected server name, prepares and binds a statement,
 * and stores a readable copy of the SQL in lastQuery. It then executes the statement and closes
 * result set, statement and connection in finally. A SQLException is logged together with
 * lastQuery instead of being thrown, so callers see -1 or null. edit first loads the stored row
 * through find and afterwards replaces lastQuery with an UPDATE that lists only the changed
 * columns, and create switches to INSERT IGNORE while the IGNORE flag is set.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Lugares_carga;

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

public class Lugares_cargaDao implements GenericDao<Lugares_carga> {

    /**
     * Connection source; each operation calls connect(server) once and closes that connection in
     * its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server23" binding and passed to every connect call.
     */
    protected String server;
    /**
     * Readable SQL of the latest operation on this instance, with parameters inlined by DBUtils.
     * Most methods reset it to "" first, and getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; the constructor starts it as false.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.lugares_carga";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.lugares_carga";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.lugares_carga WHERE id_lugar_carga = ? ";
    /**
     * Values are positional, so the eight placeholders must follow the table's column order after
     * the key; the leading null leaves the key to the database, and create reads it back through
     * the generated keys.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.lugares_carga VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.lugares_carga VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.lugares_carga WHERE id_lugar_carga = ? ";
    /**
     * Nine placeholders: the eight data columns in the same order as INSERT, then the key for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.lugares_carga SET id_cliente_inhouse = ?, nombre_lugar_carga = ?, id_ciudad = ?, estatus = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ?, estatus_activo = ? WHERE id_lugar_carga = ?";
    

    @Inject
    public Lugares_cargaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Lugares_carga o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(this.isIGNORE())
            {
                ps = conn.prepareStatement(Lugares_cargaDao.INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
            }
            else
            {
                ps = conn.prepareStatement(Lugares_cargaDao.INSERT,Statement.RETURN_GENERATED_KEYS);
            }
            // Parameter positions start at 1 and are bound in the exact column order of the INSERT
            // text; reordering these calls shifts every value into the wrong column.
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++,o.getId_cliente_inhouse());
            pp.setString(i++,o.getNombre_lugar_carga());
            pp.setInt(i++,o.getId_ciudad());
            pp.setInt(i++,o.getEstatus());
            // The java.util.Date is converted through its epoch milliseconds into java.sql.Date,
            // and the same is done for hora_mod with java.sql.Time; a null field is bound as null.
            pp.setDate(i++,o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++,o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++,o.getId_personal_mod());
            pp.setInt(i++,o.getEstatus_activo());

            // The text is built before executing so that the log in the catch block can show which
            // statement failed.
            if(this.isIGNORE())
            {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(Lugares_cargaDao.INSERT_IGNORE,pp.getParamLIst());
            }
            else
            {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(Lugares_cargaDao.INSERT,pp.getParamLIst());
            }            
            // key first holds the affected-row count and is replaced by the generated id when the
            // driver returns a key row; with no key row the count itself is returned, for example
            // 0 when nothing was inserted.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),
                                Level.SEVERE,
                                ex,
                                this.lastQuery,
                                 Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a SQLException has been logged.
        return -1;
    }

    @Override
    public int edit(Lugares_carga obj) {
        this.lastQuery = "";
        // Loads the stored row by obj's id; it serves both as an existence check (missing row or
        // failed lookup returns -1 without updating) and as the before-image for getShortUpdate.
        // find also resets lastQuery.
        Lugares_carga original = this.find(obj);
        if(original != null)
        {
            // o is the caller's object itself, not a copy; its values are written as they stand.
            Lugares_carga o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(Lugares_cargaDao.UPDATE);
                int i = 1;
                PreparedParams pp = new PreparedParams(ps);
                pp.setInt(i++,o.getId_cliente_inhouse());
                pp.setString(i++,o.getNombre_lugar_carga());
                pp.setInt(i++,o.getId_ciudad());
                pp.setInt(i++,o.getEstatus());
                pp.setDate(i++,o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++,o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++,o.getId_personal_mod());
                pp.setInt(i++,o.getEstatus_activo());
                // The ninth parameter is the key in the WHERE clause, so only the row whose id
                // matches is updated.
                pp.setInt(i++,o.getId_lugar_carga());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(Lugares_cargaDao.UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of 0 or more, so after any successful update
                // lastQuery is replaced by the diff-only text, which is "" when no field differed
                // from the stored row.
                if(key >= 0)
                {
                    this.lastQuery = this.getShortUpdate(original,o);
                }
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(),
                                    Level.SEVERE,
                                    ex,
                                    this.lastQuery,
                                     Thread.currentThread().getStackTrace());
            } 
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Lugares_carga o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(Lugares_cargaDao.DELETE);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            // Only the id of o is used; the other fields play no part in which row is deleted. The
            // returned count is 0 when no row had that id.
            pp.setInt(i++,o.getId_lugar_carga());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(Lugares_cargaDao.DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),
                                Level.SEVERE,
                                ex,
                                this.lastQuery,
                                 Thread.currentThread().getStackTrace());
        } 
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Lugares_carga find(Lugares_carga o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(Lugares_cargaDao.FIND_BY_ID);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            // Only the id of the argument is read; the result is a new object built from the row,
            // and the argument is left unchanged.
            pp.setInt(i++,o.getId_lugar_carga());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(Lugares_cargaDao.FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // At most one row is expected for the key; a missing row yields null, the same value
            // returned after a logged error.
            if(rs.next())
            {
                o = this.getEntityFromRS(rs);
                return o;
            }
            else{return null;}
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),
                                Level.SEVERE,
                                ex,
                                this.lastQuery,
                                 Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned before any
        // connection is opened.
        if(jb == null)
        {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The SELECT comes from jb.toString(). With bound values the criteria follow " WHERE
            // "; without values the criteria text is appended exactly as given, so it must supply
            // its own leading space and clause keyword.
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString() +  " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // Values are bound in list order from position 1, matching the placeholders in
                    // getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++,value);
                    }
                    this.lastQuery =DBUtils.getQueryFromprepareStatement(jb.toString() +  " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the first join supplies this table's alias and later joins are handed to
                // their own DAOs.
                mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(),
                                Level.SEVERE,
                                ex,
                                this.lastQuery,
                                 Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Lugares_carga> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Lugares_carga o = null;
        List<Lugares_carga> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                // A null criteria means no filter: every row of the table is read.
                ps = conn.prepareStatement(Lugares_cargaDao.FIND_BY_BASE);
            }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {

                    // Same composition rule as the join variant: " WHERE " is added only when
                    // there are bound values, otherwise the criteria text is appended unchanged.
                    ps = conn.prepareStatement(Lugares_cargaDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(Lugares_cargaDao.FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++,value);
                    }
                    this.lastQuery =DBUtils.getQueryFromprepareStatement(Lugares_cargaDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    this.lastQuery = Lugares_cargaDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = Lugares_cargaDao.FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                // getEntityFromRS builds an object for every row of a non-null result set, so the
                // null check never skips a row here.
                o = this.getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),
                                Level.SEVERE,
                                ex,
                                this.lastQuery,
                                 Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Lugares_carga> findAll() {
        // Passing null criteria runs FIND_BY_BASE with no WHERE clause.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query +  " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query +  cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++,value);
                    }
                    this.lastQuery =DBUtils.getQueryFromprepareStatement(query +  " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
            {
                rows = rs.getInt(1);
            }

            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),
                                Level.SEVERE,
                                ex,
                                this.lastQuery,
                                 Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's COUNT(*) base, filtered by cb when it is not null.
        return this.getCount(cb,Lugares_cargaDao.GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The timestamp is taken from the database server, not from the JVM clock, so it
            // matches the time seen by SQL on that server.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
            {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            else
            {
                return null;
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),
                                Level.SEVERE,
                                ex,
                                "SELECT CURRENT_TIMESTAMP",
                                 Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Lugares_carga getEntityFromRS(ResultSet rs) throws SQLException {
        Lugares_carga o = null;
        if(rs != null)
        {
            o = new Lugares_carga();
            o.setId_lugar_carga(rs.getInt("id_lugar_carga"));
            o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
            o.setNombre_lugar_carga(rs.getString("nombre_lugar_carga"));
            o.setId_ciudad(rs.getInt("id_ciudad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setEstatus_activo(rs.getInt("estatus_activo"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Lugares_carga o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lugares_carga();
            o.setId_lugar_carga(rs.getInt(alias + ".id_lugar_carga"));
            // index advances once per mapped column, nine in all, so a chain started at 1 hands 10
            // to the next DAO even though the columns here are read by label.
            index++;
            o.setId_cliente_inhouse(rs.getInt(alias + ".id_cliente_inhouse"));
            index++;
            o.setNombre_lugar_carga(rs.getString(alias + ".nombre_lugar_carga"));
            index++;
            o.setId_ciudad(rs.getInt(alias + ".id_ciudad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            o.setEstatus_activo(rs.getInt(alias + ".estatus_activo"));
            index++;
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                    // A join without a DAO class cannot be mapped; the exception ends the whole
                    // findBy call, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias,o);
        }
        return mc;
    }
    
    
    private String getShortUpdate(Lugares_carga before, Lugares_carga after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.lugares_carga SET ";
        
        // When called from edit, before was loaded by after's id, so this check adds nothing
        // unless the stored id differs.
        if(before.getId_lugar_carga() != after.getId_lugar_carga())
        {
            temp += "id_lugar_carga = ?, ";
            lista.add(after.getId_lugar_carga());
        }
        if(before.getId_cliente_inhouse() != after.getId_cliente_inhouse())
        {
            temp += "id_cliente_inhouse = ?, ";
            lista.add(after.getId_cliente_inhouse());
        }
        if(!before.getNombre_lugar_carga().equals(after.getNombre_lugar_carga()))
        {
            temp += "nombre_lugar_carga = ?, ";
            lista.add(after.getNombre_lugar_carga());
        }
        if(before.getId_ciudad() != after.getId_ciudad())
        {
            temp += "id_ciudad = ?, ";
            lista.add(after.getId_ciudad());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch handles a non-null stored date that differs, including a change to
        // null. The second handles a stored null replaced by a value, because only then are the
        // references different while one of them is null; two nulls count as unchanged.
        if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
        {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null))
        {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod()))
        {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null))
        {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if(before.getId_personal_mod() != after.getId_personal_mod())
        {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        if(before.getEstatus_activo() != after.getEstatus_activo())
        {
            temp += "estatus_activo = ?, ";
            lista.add(after.getEstatus_activo());
        }

        // Comparing against the bare prefix tells whether any column was added.
        if(!temp.equals("UPDATE bitacorasinhouse.lugares_carga SET "))
        {
            // Drops the trailing ", " left by the last column before appending the WHERE clause,
            // whose id is the final parameter.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE id_lugar_carga = ?";
            lista.add(after.getId_lugar_carga());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            // No differences means no update text; edit then leaves lastQuery as "".
            return "";
        }
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        // Read by create twice: once to choose the statement and once to choose the text stored in
        // lastQuery.
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Applies to later create calls on this instance until it is changed again.
        this.IGNORE = IGNORE;
    }
}
