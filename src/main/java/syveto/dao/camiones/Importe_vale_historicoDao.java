/*
 * Reads and writes rows of the camiones.importe_vale_historico table through plain JDBC. Each
 * operation opens its own connection from the injected Persistencia for the configured server,
 * binds values positionally through PreparedParams, runs one statement and closes everything in a
 * finally block. SQL failures are logged together with the query text and returned as -1 or null
 * rather than thrown. The lastQuery field is shared state: every operation except getCurrentDate
 * resets it and then stores the rendered SQL, so getLastQuery only describes the latest call, and
 * concurrent calls on one instance overwrite each other's value. Rows become entities through
 * getEntityFromRS for plain selects, or through getMapFromRS for joins, which hands the remaining
 * columns to other DAOs resolved from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Importe_vale_historico;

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

public class Importe_vale_historicoDao implements GenericDao<Importe_vale_historico> {

    /**
     * Source of connections; connect(server) is called once per operation and that connection is
     * closed in the same method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and passed to every connect call.
     */
    protected String server;
    /**
     * Holds the latest statement rendered with its values filled in by DBUtils; it is an empty
     * string after a reset, or after an edit where no column changed.
     */
    protected String lastQuery = ""; //último query.
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.importe_vale_historico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.importe_vale_historico";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.importe_vale_historico WHERE id_importe_vale_historico = ? ";
    /**
     * The first column receives null and its value is read back through the generated keys in
     * create; the 16 placeholders follow the same column order as the SET list of UPDATE.
     */
    private static final String INSERT = "INSERT INTO camiones.importe_vale_historico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.importe_vale_historico WHERE id_importe_vale_historico = ? ";
    /**
     * Has 17 placeholders, the 16 data columns and then the id in the WHERE clause, and edit binds
     * them in exactly that order.
     */
    private static final String UPDATE = "UPDATE camiones.importe_vale_historico SET idviaje = ?, idoficina = ?, importe = ?, litros = ?, km_recorridos = ?, iddestino = ?, tipodestino = ?, idgasolinera = ?, no_importe = ?, estatus = ?, fecha = ?, hora = ?, fechamod = ?, horamod = ?, idvale = ?, estatusviaje = ? WHERE id_importe_vale_historico = ?";    

    @Inject
    public Importe_vale_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
    * Regresa el último query ejecutado.
    */
    public String getLastQuery(){
        return this.lastQuery;
    }

    /**
     * Returns the generated key of the new row, or the update count when the driver returns no key
     * row, or -1 on SQLException. For example, a successful insert that yields key 57 returns 57,
     * and one that yields no key row returns 1.
     */
    @Override
    public long create(Importe_vale_historico o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(this.server);
        try{
            // RETURN_GENERATED_KEYS is required so that getGeneratedKeys below has the new id to
            // read.
            ps = conn.prepareStatement(Importe_vale_historicoDao.INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The placeholder counter starts at 1 as JDBC requires, and the setter order below
            // must stay aligned with the INSERT column order.
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getLitros());
            pp.setDouble(i++, o.getKm_recorridos());
            pp.setString(i++, o.getIddestino());
            pp.setInt(i++, o.getTipodestino());
            pp.setInt(i++, o.getIdgasolinera());
            pp.setInt(i++, o.getNo_importe());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are converted to java.sql.Date or Time for binding; a null
            // field is bound as SQL NULL.
            pp.setDate(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++, (o.getHora() != null)?new Time(o.getHora().getTime()):null);
            pp.setDate(i++, (o.getFechamod() != null)?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod() != null)?new Time(o.getHoramod().getTime()):null);
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getEstatusviaje());
            
            // Stored before execution so that the log call in the catch block reports the
            // statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the affected-row count and is replaced only when a generated key row
            // exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row with find first; find opens its own connection and resets lastQuery. If
     * no row matches, it returns -1 without updating anything. After a successful update,
     * lastQuery is replaced by the diff from getShortUpdate. For example, if only litros changes
     * from 40.0 to 45.5 on id 7, lastQuery lists only litros plus the id condition.
     */
    @Override
    public int edit(Importe_vale_historico obj){
        this.lastQuery = "";
        
        Importe_vale_historico original = find(obj);
        
        if(original != null){
            Importe_vale_historico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(this.server);
            try{
                ps = conn.prepareStatement(Importe_vale_historicoDao.UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setDouble(i++, o.getImporte());
                pp.setDouble(i++, o.getLitros());
                pp.setDouble(i++, o.getKm_recorridos());
                pp.setString(i++, o.getIddestino());
                pp.setInt(i++, o.getTipodestino());
                pp.setInt(i++, o.getIdgasolinera());
                pp.setInt(i++, o.getNo_importe());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()):null);
                pp.setTime(i++, (o.getHora() != null)?new Time(o.getHora().getTime()):null);
                pp.setDate(i++, (o.getFechamod() != null)?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod() != null)?new Time(o.getHoramod().getTime()):null);
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getEstatusviaje());
                // The id is bound last because it fills the WHERE placeholder.
                pp.setLong(i++, o.getId_importe_vale_historico());            

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a count that is zero or more, so the short diff replaces
                // the full UPDATE text whenever execution succeeds, even when zero rows matched.
                if(key >= 0){
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id only, ignoring the object's other fields; it returns the number of rows
     * removed (0 when the id is absent) or -1 on error.
     */
    @Override
    public int remove(Importe_vale_historico o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(Importe_vale_historicoDao.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId_importe_vale_historico());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the id of the argument. It returns a new entity built from the row, null when no
     * row matches, and null on error. Only the local reference is reassigned, so the caller's
     * object is left untouched.
     */
    @Override
    public Importe_vale_historico find(Importe_vale_historico o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(Importe_vale_historicoDao.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId_importe_vale_historico());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else{
                o = null;
            }
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list without connecting or resetting lastQuery. The SQL
     * text comes from jb, and rows are mapped through the join chain into ModelMaps.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<>();
        }
        
        this.lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
        try{
            // With no criteria the join SQL runs as is. With non-empty values the criteria are
            // joined by " WHERE ". Otherwise the criteria text is appended directly, so it must
            // begin with its own spacing and keyword.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Criteria values are bound in list order starting at 1, so their order must match the
            // placeholders in getPreparedCriteria.
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString(); 
            }
                
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is taken for every row so that mapping always starts at the
                // first join, with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Same three-way query building as the join variant, but over FIND_BY_BASE, with each row
     * turned into an entity by getEntityFromRS. It returns null on SQLException.
     */
    @Override
    public List<Importe_vale_historico> findBy(CriteriaBuilder cb){
        this.lastQuery = ""; 

        Importe_vale_historico o = null;
        List<Importe_vale_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE; 
            }

            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }     
    
    /**
     * A null criteria selects the unfiltered FIND_BY_BASE branch, so every row of the table is
     * returned.
     */
    @Override
    public List<Importe_vale_historico> findAll(){
        return findBy(null);
    }

    
    /**
     * The caller supplies the base counting query, and criteria are appended as in findBy. It
     * returns the integer in the first column of the first row, 0 if the result has no rows, or -1
     * on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        this.lastQuery = ""; 
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        int rows = 0; 
        
        Connection conn = persistencia.connect(this.server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query; 
            }
            
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }    
    
    /**
     * Counts with the table's own COUNT(*) query as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * A null criteria counts every row of the table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Asks the database for its clock rather than using the JVM's. It does not touch lastQuery,
     * logs the fixed SQL on error, and returns null when there is no row or an error occurs.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }     
    
    /**
     * Reads the current row by unqualified column name, so the caller must already have advanced
     * the cursor with next(). A null ResultSet gives null. SQL NULL in numeric columns comes back
     * as 0 through JDBC's getLong, getInt and getDouble.
     */
    @Override
    public Importe_vale_historico getEntityFromRS(ResultSet rs) throws SQLException{
        Importe_vale_historico o = null;
        if(rs != null){
            o = new Importe_vale_historico();
            
            o.setId_importe_vale_historico(rs.getLong("id_importe_vale_historico"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setImporte(rs.getDouble("importe"));
            o.setLitros(rs.getDouble("litros"));
            o.setKm_recorridos(rs.getDouble("km_recorridos"));
            o.setIddestino(rs.getString("iddestino"));
            o.setTipodestino(rs.getInt("tipodestino"));
            o.setIdgasolinera(rs.getInt("idgasolinera"));
            o.setNo_importe(rs.getInt("no_importe"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdvale(rs.getString("idvale"));
            o.setEstatusviaje(rs.getInt("estatusviaje"));
        
            return o;
        }
        return null;
    }
    
    /**
     * Reads this entity's columns prefixed by a join alias, then recurses into the DAO of the next
     * join on the same iterator. The deepest call creates the ModelMap, and each level adds its
     * model while returning. For example, with joins a and b, this reads a.*, b's DAO reads b.*
     * and adds b, then this level adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Importe_vale_historico o = null;
        if(rs != null && join != null){
            String alias = null;
            // When another DAO calls in, it passes the Join it already consumed, so the alias
            // comes from actual and the iterator is not advanced.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Importe_vale_historico();

            // index is increased once per column, 17 in all, so a call starting at 1 passes 18 on
            // to the next DAO. Columns themselves are read by alias-qualified name, not by this
            // index.
            o.setId_importe_vale_historico(rs.getLong(alias + ".id_importe_vale_historico"));index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
            o.setImporte(rs.getDouble(alias + ".importe"));index++;
            o.setLitros(rs.getDouble(alias + ".litros"));index++;
            o.setKm_recorridos(rs.getDouble(alias + ".km_recorridos"));index++;
            o.setIddestino(rs.getString(alias + ".iddestino"));index++;
            o.setTipodestino(rs.getInt(alias + ".tipodestino"));index++;
            o.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));index++;
            o.setNo_importe(rs.getInt(alias + ".no_importe"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;
            o.setFecha(rs.getDate(alias + ".fecha"));index++;
            o.setHora(rs.getTime(alias + ".hora"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            o.setIdvale(rs.getString(alias + ".idvale"));index++;
            o.setEstatusviaje(rs.getInt(alias + ".estatusviaje"));index++;
            
            if(join.hasNext()){
                // The iterator is shared down the recursion, so each DAO consumes exactly one Join
                // before handing over.
                Join j = join.next();
                if(j.getDao() == null){
                    // Thrown as an unchecked exception; in findBy with joins it is caught by the
                    // generic catch and logged, and null is returned.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    // The DAO class named by the join is instantiated through the Guice injector,
                    // so it receives its own injected dependencies.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                // Only the last DAO in the chain creates the map; earlier levels reuse the one
                // returned to them.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }      

    /**
     * Builds an UPDATE text listing only the columns whose values differ between the stored row
     * and the new object. The text is only rendered through DBUtils for lastQuery and is never
     * executed. Primitive fields are compared with !=, and string fields with equals called on the
     * stored value.
     */
    private String getShortUpdate(Importe_vale_historico before, Importe_vale_historico after) throws SQLException{
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.importe_vale_historico SET ";

        if(before.getId_importe_vale_historico() != after.getId_importe_vale_historico()){
            temp += "id_importe_vale_historico = ?, ";
            lista.add(after.getId_importe_vale_historico());
        }

        if(before.getIdviaje() != after.getIdviaje()){
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }

        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if(before.getImporte() != after.getImporte()){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }

        if(before.getLitros() != after.getLitros()){
            temp += "litros = ?, ";
            lista.add(after.getLitros());
        }

        if(before.getKm_recorridos() != after.getKm_recorridos()){
            temp += "km_recorridos = ?, ";
            lista.add(after.getKm_recorridos());
        }

        if(!before.getIddestino().equals(after.getIddestino())){
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }

        if(before.getTipodestino() != after.getTipodestino()){
            temp += "tipodestino = ?, ";
            lista.add(after.getTipodestino());
        }

        if(before.getIdgasolinera() != after.getIdgasolinera()){
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }

        if(before.getNo_importe() != after.getNo_importe()){
            temp += "no_importe = ?, ";
            lista.add(after.getNo_importe());
        }

        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // The first branch covers a stored date that is present and differs, including a new value
        // of null. The else branch catches a stored null with a new non-null value. When both are
        // null, neither branch applies.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        if(!before.getIdvale().equals(after.getIdvale())){
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }

        if(before.getEstatusviaje() != after.getEstatusviaje()){
            temp += "estatusviaje = ?, ";
            lista.add(after.getEstatusviaje());
        }


        // When at least one column changed, the trailing ", " (two characters) is removed and the
        // id condition is appended. When nothing changed, an empty string is returned, so
        // lastQuery ends up empty after such an edit.
        if(!temp.equals("UPDATE camiones.importe_vale_historico SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_importe_vale_historico = ?";
            // The id is added last so that it matches the single WHERE placeholder after the
            // changed columns.
            lista.add(after.getId_importe_vale_historico());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }    


}
