/*
 * Reads and writes rows of the seminuevos.comisiones table, where each row is identified by the
 * three columns idtipounidad, tipocomision and concepto. Every public method opens its own
 * connection through persistencia for the configured server, runs one statement and closes the
 * statement, result set and connection in a finally block. Most methods reset lastQuery to an
 * empty string and then store the statement text with its parameters filled in, so callers can
 * read it through getLastQuery after the call. Failures are logged together with that text and
 * reported as -1 or null rather than thrown. Join queries build ModelMap rows by handing the same
 * join iterator from DAO to DAO through getMapFromRS.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Comisiones;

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
 * Implements the generic DAO contract for Comisiones; no connection is kept between calls, only
 * the server identifier and the text of the last statement.
 */
public class ComisionesDao implements GenericDao<Comisiones>{
    
        protected Persistencia persistencia;
        protected String server;
        /**
         * Starts empty and holds the rendered text of the last statement, or "" when nothing was
         * prepared; getCurrentDate leaves it unchanged.
         */
        protected String lastQuery="";
        
        private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.comisiones";
        private static final String FIND_BY_BASE="SELECT * FROM seminuevos.comisiones";
        /**
         * The WHERE clause covers the full three-column key, so at most one row is expected to
         * match; FIND_BY_ID, DELETE and UPDATE bind the key in the same order.
         */
        private static final String FIND_BY_ID="SELECT * FROM seminuevos.comisiones WHERE idtipounidad = ? AND tipocomision = ? AND concepto = ? ";
        /**
         * Values are positional with no column list, so the seven parameters bound in create must
         * follow the table's column order: the key, then monto, idpersonal, fechamod and horamod.
         */
        private static final String INSERT="INSERT INTO seminuevos.comisiones VALUES (?,?,?,?,?,?,?)";
        private static final String DELETE = "DELETE FROM seminuevos.comisiones WHERE idtipounidad = ? AND tipocomision = ? AND concepto = ? ";
        /**
         * The four data columns are bound first and the three key columns last; edit binds them in
         * exactly this order.
         */
        private static final String UPDATE = "UPDATE seminuevos.comisiones SET monto = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipounidad = ? AND tipocomision = ? AND concepto = ?";
        
        /** Constructor para inyección de dependencias
         * 
         * @param persistencia		objeto de persistencia con la base de datos
         * @param server			ID del servidor/base de datos con la que se trabajará
         */
        @Inject
        public ComisionesDao(Persistencia persistencia, @Named("Server13")String server ){
            // The server value is passed to persistencia.connect on every call, so changing it
            // changes the database that every method uses.
            this.persistencia = persistencia;
            this.server = server;	

        }

        public String getLastQuery() {
            return lastQuery;
        }
        
        @Override
        public long create(Comisiones o){
        	// Cleared first so that a failure before rendering does not log the text of an earlier
        	// call.
        	lastQuery="";
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = this.persistencia.connect(server);
            try {
                    ps= conn.prepareStatement(INSERT);
                    PreparedParams pp = new PreparedParams(ps);					
                    int i = 1; 
                    pp.setInt(i++, o.getIdtipounidad());
                    pp.setInt(i++, o.getTipocomision());
                    pp.setInt(i++, o.getConcepto());
                    pp.setDouble(i++, o.getMonto());
                    pp.setInt(i++, o.getIdpersonal());
                    // Converts the java.util.Date from the model to java.sql.Date by its
                    // millisecond value; a null date is bound as SQL NULL. The time on the next
                    // line is handled the same way.
                    pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
                    pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null );
                    // Rendered before execution so that the log written in the catch block shows
                    // the values that failed.
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                    // executeUpdate returns the number of affected rows rather than a generated
                    // key, so a successful insert returns 1; -1 from the catch block means the
                    // insert failed.
                    long key = ps.executeUpdate();
                    return key;
            } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
            } finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
            }
        }

        @Override
        public int edit(Comisiones obj){
        	lastQuery="";
                Comisiones original;
                Comisiones o = obj;
                // Loads the stored row with the same key before updating; find also resets and
                // overwrites lastQuery. When no row exists, the method returns -1 without running
                // the UPDATE.
                original = find(obj);
                if(original!=null){
                    PreparedStatement ps=null;
                    ResultSet rs=null;
                    Connection conn = this.persistencia.connect(server);
                    try {
                            ps= conn.prepareStatement(UPDATE);
                            PreparedParams pp = new PreparedParams(ps);						

                            /* Llenar parametros con los valores de 'o'*/ 	
                            int i = 1;
                            // Parameters follow the UPDATE text: the four data fields in the SET
                            // clause first, then the three key fields for the WHERE clause.
                            pp.setDouble(i++, o.getMonto());
                            pp.setInt(i++, o.getIdpersonal());
                            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
                            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null );
                            pp.setInt(i++, o.getIdtipounidad());
                            pp.setInt(i++, o.getTipocomision());
                            pp.setInt(i++, o.getConcepto());
                            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                            int key = ps.executeUpdate();                                
                            // executeUpdate never returns a negative count, so after any
                            // successful update lastQuery is replaced by the shortened form; it
                            // becomes "" when no field differs from the stored row.
                            if(key>=0){
                                /* lastQuery queda solo con los campos que cambiaron respecto al original */
                                lastQuery=getShortUpdate(original, o);

                            }
                            // Returns the number of updated rows; -1 means the row was not found
                            // or the statement failed.
                            return key;
                    } catch (SQLException ex) { 
                            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                            return -1;
                    } finally{
                            DBUtils.close(rs);
                            DBUtils.close(ps);
                            DBUtils.close(conn);
                    }
                }
                return -1;
        }

        @Override
        public int remove(Comisiones o){
        	lastQuery="";
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = this.persistencia.connect(server);
            try {
                    ps= conn.prepareStatement(DELETE);
                    PreparedParams pp = new PreparedParams(ps);					

                    /* Llenar parametros con los valores de 'o'*/
                    int i = 1;
                    pp.setInt(i++, o.getIdtipounidad());
                    pp.setInt(i++, o.getTipocomision());
                    pp.setInt(i++, o.getConcepto());
                    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                    // Returns the number of deleted rows, which is 0 when no row has that key.
                    int key = ps.executeUpdate();
                    return key;
            } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
            } finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
            }
        }

        @Override
        public Comisiones find(Comisiones o){
        	lastQuery="";
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = this.persistencia.connect(server);
            try {
                    ps= conn.prepareStatement(FIND_BY_ID);
                    PreparedParams pp = new PreparedParams(ps);	
                    /* Llenar parametros con los valores de 'o'*/				
                    int i = 1;
                    pp.setInt(i++, o.getIdtipounidad());
                    pp.setInt(i++, o.getTipocomision());
                    pp.setInt(i++, o.getConcepto());
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                    rs = ps.executeQuery();
                    // Only the first row is read, since the key is unique; the returned object is
                    // newly built from the row and is not the argument.
                    if (rs.next()) {
                            o = getEntityFromRS(rs);	
                    }
                    else
                            return null;
            } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
            } finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
            return o;
        }

        @Override
        public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){

            // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
            // lastQuery keeps its previous value.
            if(jb==null)
                return new ArrayList();
            lastQuery="";
            ModelMap mm=null;
            List list = new ArrayList();
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = this.persistencia.connect(server);
            try {
                    // Three query forms: with no criteria the join SQL runs alone; with criteria
                    // but no values the criteria text is appended directly and must supply its own
                    // leading keyword and space; with values " WHERE " is inserted before the
                    // criteria.
                    if(cb==null)
                        ps = conn.prepareStatement(jb.toString());
                    else
                        if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                        else
                            ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                    int i = 1;
                    if(cb!=null){
                        if(cb.getValuesList()!=null){
                            // Criteria values are bound with setObject in list order starting at
                            // 1, so their order must match the placeholders in
                            // getPreparedCriteria.
                            for (Object value : cb.getValuesList()){
                                    ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                        }
                        else 
                            lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }  
                    else
                        lastQuery=jb.toString();                
                    rs = ps.executeQuery();
                    while(rs.next()){
                            // Each row gets a new iterator over the join list and a null current
                            // join, so the first join supplies this table's alias and the chain of
                            // DAOs fills the map from that column offset onward.
                            mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                            if(mm!=null){
                                list.add(mm);
                            }	
                    }
                    return list;		
            } catch (Exception ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
            } finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
        }

        @Override
        public List<Comisiones> findBy(CriteriaBuilder cb){							
            lastQuery="";
            Comisiones o=null;
            List list = new ArrayList();
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = this.persistencia.connect(server);
            try {
                    // Same three-way composition as the join version, built on FIND_BY_BASE;
                    // passing null returns every row.
                    if(cb==null)
                        ps = conn.prepareStatement(FIND_BY_BASE);
                    else
                        if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                            ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                        else
                            ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                    int i = 1;
                    if(cb!=null){
                        if(cb.getValuesList()!=null){
                            for (Object value : cb.getValuesList()){
                                    ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                        }
                        else 
                            lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }  
                    else
                        lastQuery=FIND_BY_BASE;                
                    rs = ps.executeQuery();
                    while(rs.next()){
                            // Rows are mapped by unqualified column names through getEntityFromRS.
                            o = getEntityFromRS(rs);
                            if(o!=null)
                                list.add(o);	
                    }
            } 
            catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    // A SQL error returns null, while a query that matches nothing returns an
                    // empty list.
                    return null;
            } finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
            return list;
        }

        @Override
        public List<Comisiones> findAll(){
            // Null criteria select the base query without any WHERE clause, so every row is
            // returned.
            return findBy(null);
        }				

        @Override
        public int getCount(CriteriaBuilder cb, String query){
            lastQuery="";
            PreparedStatement ps=null;
            ResultSet rs=null;
            int rows=0;
            Connection conn=persistencia.connect(server);
            try {
                    if(cb==null)
                            ps=conn.prepareStatement(query);
                    else
                        if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                            ps=conn.prepareStatement(query+cb.getPreparedCriteria());
                        else
                            ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());		
                    int i=1;
                    if(cb!=null){
                        if(cb.getValuesList()!=null){							
                            for (Object value : cb.getValuesList()){
                                    ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                        }
                        else
                            lastQuery = query + cb.getPreparedCriteria();
                    }  
                    else
                        lastQuery=query;
                    rs=ps.executeQuery();
                    // Reads the count from the first column; 0 is returned if no row comes back
                    // and -1 on a SQL error.
                    if(rs.next())
                        rows=rs.getInt(1);
                    else 
                        return rows;
            } catch (SQLException ex) {															
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
            } finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
            return rows;

        }

        @Override
        public int getCount(CriteriaBuilder cb){         
            // Counts rows of seminuevos.comisiones that match the criteria; null criteria count
            // the whole table.
            return getCount(cb, GET_COUNT);
        }

        @Override
        public int getCount(){         
            return getCount(null);
        }

        @Override
        public java.util.Date getCurrentDate(){
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = this.persistencia.connect(server);
            try {
                    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                    rs = ps.executeQuery();
                    if(rs.next())
                        return rs.getTimestamp(1);

                    return null;

            } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                    return null;
            } 
            finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
        }

        @Override
        public Comisiones getEntityFromRS(ResultSet rs) throws SQLException{
            Comisiones o=null;
            if(rs!=null){
                o = new Comisiones();
                o.setIdtipounidad(rs.getInt("idtipounidad"));
                 o.setTipocomision(rs.getInt("tipocomision"));
                 o.setConcepto(rs.getInt("concepto"));
                 o.setMonto(rs.getDouble("monto"));
                 o.setIdpersonal(rs.getInt("idpersonal"));
                 o.setFechamod(rs.getDate("fechamod"));
                 o.setHoramod(rs.getTime("horamod"));
                return o;
            }
            return null;
        }


        @Override
        public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
                ModelMap mc = null;
                Comisiones o=null;
                if(rs!=null && join!=null){
                    String alias=null;
                    // When called from another DAO, actual is that DAO's join and gives this
                    // table's alias; when called first, the next join in the iterator is consumed
                    // for the alias.
                    if(actual!=null)
                        alias=actual.getAlias();
                    else
                        if(join.hasNext()){
                            Join j=join.next();
                            alias=j.getAlias();
                        }
                    
                    o = new Comisiones();
                    // Columns are read by labels of the form alias.column, so the joined query
                    // must expose them under those names.
                    o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
                    // index advances once for each of the seven columns read and is passed on as
                    // the next table's starting offset; this method reads by label and does not
                    // use it.
                    index++;
                    o.setTipocomision(rs.getInt(alias+".tipocomision"));
                    index++;
                    o.setConcepto(rs.getInt(alias+".concepto"));
                    index++;
                    o.setMonto(rs.getDouble(alias+".monto"));
                    index++;
                    o.setIdpersonal(rs.getInt(alias+".idpersonal"));
                    index++;
                    o.setFechamod(rs.getDate(alias+".fechamod"));
                    index++;
                    o.setHoramod(rs.getTime(alias+".horamod"));
                    index++;
                    GenericDao dao;
                    // If another join follows, its DAO class is obtained from the injector and
                    // called with the same iterator and that join, so the chain continues until
                    // the iterator is empty.
                    if(join.hasNext()){
                        Join j=join.next();
                        if(j.getDao()!=null){
                            dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                            mc=dao.getMapFromRS(rs, index, join, j); 
                        }
                        else
                            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                            
                    }
                    else
                        mc=new ModelMap(new HashMap());
                    // The model is stored under its alias, so two joins that share an alias would
                    // overwrite each other.
                    mc.addModel(alias,o);
                }
                return mc;
        }
        
        /*Obtiene el pedazo de query que se modificó en el UPDATE*/ 
        private String getShortUpdate(Comisiones before, Comisiones after) throws SQLException{
            ArrayList lista = new ArrayList();
            String temp="UPDATE seminuevos.comisiones SET ";
            // edit loads before by after's key, so the three key comparisons normally find no
            // difference; in practice only the data fields end up in the text.
            if(before.getIdtipounidad()!=after.getIdtipounidad()){
            temp=temp+"idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
            }	
            if(before.getTipocomision()!=after.getTipocomision()){
            temp=temp+"tipocomision = ?, ";
            lista.add(after.getTipocomision());
            }	
            if(before.getConcepto()!=after.getConcepto()){
            temp=temp+"concepto = ?, ";
            lista.add(after.getConcepto());
            }	
            if(before.getMonto()!=after.getMonto()){
            temp=temp+"monto = ?, ";
            lista.add(after.getMonto());
            }	
            if(before.getIdpersonal()!=after.getIdpersonal()){
            temp=temp+"idpersonal = ?, ";
            lista.add(after.getIdpersonal());
            }	
            // Date comparison in two steps: the first branch catches a non-null old value that
            // differs, including a change to null; the second catches a change from null to a
            // value. When both are null, nothing is added.
            if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp=temp+"fechamod = ?, ";
            lista.add(after.getFechamod());
            }	
            else
                if((before.getFechamod()!=after.getFechamod()) && (before.getFechamod()==null || after.getFechamod()==null)){
                    temp=temp+"fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            // Same two-step null handling for the time column.
            if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp=temp+"horamod = ?, ";
            lista.add(after.getHoramod());
            }	
            else
                if((before.getHoramod()!=after.getHoramod()) && (before.getHoramod()==null || after.getHoramod()==null)){
                    temp=temp+"horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            // If no field was added, the SET clause is empty and "" is returned instead of an
            // invalid UPDATE.
            if(!temp.equals("UPDATE seminuevos.comisiones SET ")){
                // Each field adds ", ", so the last two characters are removed before the WHERE
                // clause.
                temp=temp.substring(0,temp.length()-2); //corta la ultima coma
                temp=temp+" WHERE idtipounidad = ? AND tipocomision = ? AND concepto = ?";
                // Key values are added after the SET values so the parameter list matches the
                // placeholder order.
                lista.add(after.getIdtipounidad());
                lista.add(after.getTipocomision());
                lista.add(after.getConcepto());
                return DBUtils.getQueryFromprepareStatement(temp,lista);
            }
            
            return "";
        }
}
