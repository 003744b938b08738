/*
 * Maps rows of the bitacorasinhouse.sustitucion_unidad table to Sustitucion_unidad objects and
 * back, with single-row insert, update, delete and lookup by id, plus criteria-based listing,
 * counting and multi-table join reads. Each public call opens its own connection through
 * Persistencia on the injected server name and closes it in a finally block, so calls share no
 * open resources. The only state carried between calls is lastQuery, the rendered SQL of the most
 * recent statement, and the IGNORE flag, which decides whether create uses INSERT IGNORE. Join
 * reads go through getMapFromRS, which hands a shared Join iterator from DAO to DAO until every
 * joined table has put its model into one ModelMap.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Sustitucion_unidad;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Sustitucion_unidadDao implements GenericDao<Sustitucion_unidad>  {
        
        protected Persistencia persistencia;
        protected String server;
        /**
         * Filled with the SQL rendered with its parameter values, so the logger and getLastQuery
         * show the exact statement; reset to "" at the start of most calls, so it only ever
         * reflects the latest call on this instance.
         */
        protected String lastQuery = "";
        
        /**
         * When true, create sends INSERT IGNORE, the MySQL form that skips rows which would break
         * a unique key instead of failing.
         */
        protected boolean IGNORE=false;
        
        private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.sustitucion_unidad";
        private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.sustitucion_unidad";
        private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id_sustitucion_unidad = ? ";
        /**
         * No column list is given, so the six placeholders must follow the table's column order;
         * the leading null leaves the key to the database, which create reads back through the
         * generated keys.
         */
        private static final String INSERT = "INSERT INTO bitacorasinhouse.sustitucion_unidad VALUES (null,?,?,?,?,?,?)";
        private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.sustitucion_unidad VALUES (null,?,?,?,?,?,?)";
        private static final String DELETE = "DELETE FROM bitacorasinhouse.sustitucion_unidad WHERE id_sustitucion_unidad = ? ";
        /**
         * Placeholder order here is the order edit binds values in: the six data columns first,
         * then the id for the WHERE clause.
         */
        private static final String UPDATE = "UPDATE bitacorasinhouse.sustitucion_unidad SET id_bitacora_asistencias = ?, id_periodo_asistencias = ?, id_unidad_sustituida = ?, id_unidad_sustituta = ?, fecha_sustitucion = ?, observaciones = ? WHERE id_sustitucion_unidad = ?";

        @Inject
        public Sustitucion_unidadDao(Persistencia persistencia,@Named("Server23") String server) {
            this.persistencia = persistencia;
            this.server = server;
            // A new instance always starts with plain INSERT; setIGNORE must be called before
            // create to change that.
            this.IGNORE=false;
        }
        
        public String getLastQuery()
        {
                return lastQuery;
        }

        @Override
        public long create(Sustitucion_unidad o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                // The statement is chosen from the flag before binding, and the same flag picks
                // the text for lastQuery below so the logged SQL matches the one sent.
                if(isIGNORE()){
                    ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
                }else{
                    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                } 
                PreparedParams pp = new PreparedParams(ps);
                // The i++ sequence binds parameters 1 to 6 in the same order as the placeholders;
                // reordering these lines would put values in the wrong columns.
                int i = 1;
                pp.setInt(i++, o.getId_bitacora_asistencias());
                pp.setInt(i++, o.getId_periodo_asistencias());
                pp.setInt(i++, o.getId_unidad_sustituida());
                pp.setInt(i++, o.getId_unidad_sustituta());
                // java.util.Date is turned into java.sql.Date through its millisecond value; a
                // null date is bound as SQL NULL.
                pp.setDate(i++, o.getFecha_sustitucion()!=null ? new Date(o.getFecha_sustitucion().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                if(isIGNORE()){
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
                }else{
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                }
                // key starts as the row count so that a driver returning no generated key still
                // yields a non-negative result.
                long key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if( rs.next() ) 
                    key = rs.getLong(1);
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } 
            finally 
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } 

        @Override
        public int edit(Sustitucion_unidad obj) {
            lastQuery = "";
            Sustitucion_unidad original = find(obj);
            if(original != null)
            {
                    Sustitucion_unidad o = obj;
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try
                    {
                        ps = conn.prepareStatement(UPDATE);
                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1; 
                        pp.setInt(i++, o.getId_bitacora_asistencias());
                        pp.setInt(i++, o.getId_periodo_asistencias());
                        pp.setInt(i++, o.getId_unidad_sustituida());
                        pp.setInt(i++, o.getId_unidad_sustituta());
                        pp.setDate(i++, o.getFecha_sustitucion()!=null ? new Date(o.getFecha_sustitucion().getTime()) : null);
                        pp.setString(i++, o.getObservaciones());
                        // The seventh parameter is the id in the WHERE clause, so the update
                        // targets the row fetched above.
                        pp.setInt(i++, o.getId_sustitucion_unidad());
                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                        int key = ps.executeUpdate();
                        // After the update runs, lastQuery is replaced by the shorter statement
                        // from getShortUpdate that lists only the columns whose values changed, or
                        // "" when none did.
                        if(key>=0)   
                            lastQuery = getShortUpdate(original, o);
                        return key;
                    }
                    catch(SQLException ex)
                    {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                        return -1;

                    } 
                    finally 
                    {
                        DBUtils.close(rs);
                        DBUtils.close(ps);
                        DBUtils.close(conn);
                    }
                }
                else
                {
                        return -1;
                }
        }

        @Override
        public int remove(Sustitucion_unidad o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1; 
                pp.setInt(i++, o.getId_sustitucion_unidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;

            } 
            finally 
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        @Override
        public Sustitucion_unidad find(Sustitucion_unidad o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1; 
                pp.setInt(i++, o.getId_sustitucion_unidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                // next() both checks for a match and moves the cursor onto the row that
                // getEntityFromRS reads.
                if( ! rs.next() ) 
                    return null;
                o = getEntityFromRS(rs);
                return o;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } 
            finally 
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
                if(cb == null)
                {
                    ps = conn.prepareStatement(jb.toString());
                }
                else
                {
                    // " WHERE " is added only when there are values to bind; with a null or empty
                    // value list the criteria text is appended directly, so it must bring any
                    // clause it needs.
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb!=null)
                {
                    if(cb.getValuesList()!=null)
                    {
                        // Values are bound positionally with setObject in list order, so their
                        // order must match the ? marks in getPreparedCriteria.
                        for(Object value:cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else{
                        lastQuery = jb.toString()+cb.getPreparedCriteria();
                    }
                }
                else{
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                
                while (rs.next()) 
                {
                    // A fresh iterator over the join list is passed for every row, with index 1
                    // and no current join, so getMapFromRS starts again from the first join each
                    // time.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm!=null)
                    {
                        list.add(mm);
                    }
                }
                return list;
        } 
        catch (Exception ex) 
        {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
        } 
        finally 
        {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }

        @Override
        public List<Sustitucion_unidad> findBy(CriteriaBuilder cb) {
            lastQuery = "";
            Sustitucion_unidad o=null;
            List<Sustitucion_unidad> list = new ArrayList();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                    if(cb == null)
                    {
                        ps = conn.prepareStatement(FIND_BY_BASE);
                    }
                    else
                    {
                        if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                            ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                        else
                            ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                    }
                    int i = 1;
                    if(cb!=null)
                    {
                        if(cb.getValuesList()!=null)
                        {
                            for(Object value:cb.getValuesList())
                                ps.setObject(i++, value);
                            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                        }
                        else{
                            lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                        }
                    }
                    else{
                        lastQuery = FIND_BY_BASE;
                    }
                    rs = ps.executeQuery();
                    while (rs.next()) 
                    {
                        o = getEntityFromRS(rs);
                        if(o!=null)
                        {
                            list.add(o);
                        }
                    }
                return list;
            } 
            catch (SQLException ex) 
            {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
            } 
            finally 
            {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
        }

        @Override
        public List<Sustitucion_unidad> findAll() {
            // A null builder makes findBy run FIND_BY_BASE with no WHERE clause.
            return findBy(null);
        }

        @Override
        public int getCount(CriteriaBuilder cb, String query) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            int rows=0;
            Connection conn = persistencia.connect(server);
            try
            {
                if(cb==null)
                {
                    ps = conn.prepareStatement(query);
                }
                else
                {
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb!=null)
                {
                    if(cb.getValuesList()!=null)
                    {
                        for(Object value:cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else{
                        lastQuery = query+cb.getPreparedCriteria();
                    }
                }
                else
                {
                    lastQuery = query;
                }
                rs = ps.executeQuery();
                if(rs.next())
                {
                    rows=rs.getInt(1);
                }
                return rows;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally 
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

        @Override
        public int getCount(CriteriaBuilder cb) {
            // GET_COUNT counts the rows of this table only.
            return getCount(cb, GET_COUNT);
        }

        @Override
        public int getCount() {
            // A null builder counts every row in the table.
            return getCount(null);
        }
  
        @Override
        public java.util.Date getCurrentDate() {
                PreparedStatement ps = null;
                ResultSet rs = null;
                java.util.Date o=null;
                Connection conn = persistencia.connect(server);
                try
                {
                    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                    rs = ps.executeQuery();
                    if( ! rs.next() ) 
                        return null;
                    o = rs.getTimestamp(1);
                    return o;
                }
                catch(SQLException ex)
                {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                    return null;
                } 
                finally 
                {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
        }

    @Override
    public Sustitucion_unidad getEntityFromRS(ResultSet rs) throws SQLException {
            Sustitucion_unidad o = null;
        
            if( rs == null)
                return null;
            
            o = new Sustitucion_unidad();
            o.setId_sustitucion_unidad(rs.getInt("id_sustitucion_unidad"));
            o.setId_bitacora_asistencias(rs.getInt("id_bitacora_asistencias"));
            o.setId_periodo_asistencias(rs.getInt("id_periodo_asistencias"));
            o.setId_unidad_sustituida(rs.getInt("id_unidad_sustituida"));
            o.setId_unidad_sustituta(rs.getInt("id_unidad_sustituta"));
            o.setFecha_sustitucion(rs.getDate("fecha_sustitucion"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
    }
    
  @Override 
  public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join>join,Join actual)throws SQLException,InstantiationException,
        IllegalAccessException 
    {

        ModelMap mc = null;
        Sustitucion_unidad o = null;
        if(rs == null || join==null)
            return null;
        String alias=null;
        // On the first call actual is null, so the alias comes from the first Join in the
        // iterator; deeper calls receive their Join from the caller, which already took it from
        // the iterator.
        if(actual!=null)
            alias = actual.getAlias();
        else
        {
            if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
        }
        o = new Sustitucion_unidad();
        // index rises by one per column read, seven in all, so a call starting at 1 passes 8 on;
        // columns here are read by alias name, not by this index.
        o.setId_sustitucion_unidad(rs.getInt(alias+".id_sustitucion_unidad"));index++;
        o.setId_bitacora_asistencias(rs.getInt(alias+".id_bitacora_asistencias"));index++;
        o.setId_periodo_asistencias(rs.getInt(alias+".id_periodo_asistencias"));index++;
        o.setId_unidad_sustituida(rs.getInt(alias+".id_unidad_sustituida"));index++;
        o.setId_unidad_sustituta(rs.getInt(alias+".id_unidad_sustituta"));index++;
        o.setFecha_sustitucion(rs.getDate(alias+".fecha_sustitucion"));index++;
        o.setObservaciones(rs.getString(alias+".observaciones"));index++;
        if(join.hasNext()){Join j = join.next();
            // Each Join must name a DAO class, because the next table's columns can only be read
            // by an instance obtained from the injector.
            if(j.getDao()==null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            // The recursion returns only after every later join has been read, so models are added
            // to the map from the last join back to the first.
            mc = dao.getMapFromRS(rs,index,join,j);
        }else{mc = new ModelMap(new HashMap<String,Object>());
        }mc.addModel(alias, o
        );
        return mc;
    }

    
    /**
     * Rebuilds the UPDATE with only the columns whose values differ between the stored row and the
     * new one, for logging. For example, if only id_periodo_asistencias goes from 3 to 5, the
     * result is the statement "UPDATE bitacorasinhouse.sustitucion_unidad SET
     * id_periodo_asistencias = ? WHERE id_sustitucion_unidad = ?" with 5 and the id filled in.
     */
    private String getShortUpdate(Sustitucion_unidad before,Sustitucion_unidad after)throws SQLException{
            ArrayList<Object> lista = new ArrayList<>();
            String temp ="UPDATE bitacorasinhouse.sustitucion_unidad SET ";
            // int fields are compared with != by value.
            if(before.getId_sustitucion_unidad()!=after.getId_sustitucion_unidad()){
                temp+="id_sustitucion_unidad = ?, ";
                lista.add(after.getId_sustitucion_unidad());
            }
            if(before.getId_bitacora_asistencias()!=after.getId_bitacora_asistencias()){
                temp+="id_bitacora_asistencias = ?, ";
                lista.add(after.getId_bitacora_asistencias());
            }
            if(before.getId_periodo_asistencias()!=after.getId_periodo_asistencias()){
                temp+="id_periodo_asistencias = ?, ";
                lista.add(after.getId_periodo_asistencias());
            }
            if(before.getId_unidad_sustituida()!=after.getId_unidad_sustituida()){
                temp+="id_unidad_sustituida = ?, ";
                lista.add(after.getId_unidad_sustituida());
            }
            if(before.getId_unidad_sustituta()!=after.getId_unidad_sustituta()){
                temp+="id_unidad_sustituta = ?, ";
                lista.add(after.getId_unidad_sustituta());
            }
            // This branch covers a stored date that is set and differs from the new one, including
            // a new value of null. The else-if covers a stored null replaced by a date, so the
            // column is listed whenever exactly one side is null, and not when both are.
            if(before.getFecha_sustitucion()!=null && !before.getFecha_sustitucion().equals(after.getFecha_sustitucion())){
                temp+="fecha_sustitucion = ?, ";
                lista.add(after.getFecha_sustitucion());
            }else if(before.getFecha_sustitucion()!=after.getFecha_sustitucion() && 
                    (before.getFecha_sustitucion()==null || after.getFecha_sustitucion() == null)){
                    temp+="fecha_sustitucion = ?, ";
                    lista.add(after.getFecha_sustitucion());
            }
            // Text is compared with equals on the stored value.
            if(!before.getObservaciones().equals(after.getObservaciones())){
                temp+="observaciones = ?, ";
                lista.add(after.getObservaciones());
            }
            // The header alone means no column changed, so no statement is produced and edit
            // leaves lastQuery as "".
            if(temp.equals("UPDATE bitacorasinhouse.sustitucion_unidad SET "))
            {
                return "";
            }else{
                // Cuts the ", " left after the last column before the WHERE clause is appended.
                temp = temp.substring(0, temp.length()-2);
                temp+=" WHERE id_sustitucion_unidad = ?";
                lista.add(after.getId_sustitucion_unidad());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
    }

    /**
     * Read by create twice, once to pick the statement and once to render lastQuery, so a change
     * made between the two would make them differ.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
}
