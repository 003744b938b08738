/*
 * Maps rows of clientes.fichatecnicacomercial to Fichatecnicacomercial objects and back over plain
 * JDBC. Each public operation gets a connection for the injected server from Persistencia,
 * prepares one statement, binds values by position and closes everything in its finally block.
 * Plain reads build entities through getEntityFromRS, while join queries build a ModelMap through
 * getMapFromRS, which passes the rest of the row to the DAO of the next Join. Statement text with
 * its values is kept in lastQuery for the SEVERE log; edit then replaces it with an UPDATE of only
 * the changed columns. SQL errors are logged, not thrown, and surface as -1 or null.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fichatecnicacomercial;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * The same 33 columns appear, in the same order, in INSERT, UPDATE, getEntityFromRS, getMapFromRS
 * and getShortUpdate, so adding or reordering a column means changing all five together, or
 * positional binding will put values into the wrong columns.
 */
public  class FichatecnicacomercialDao implements GenericDao<Fichatecnicacomercial>{
            
            /**
             * Source of connections: every method calls connect(server) once and closes that
             * connection itself, so no connection outlives a single call.
             */
            protected Persistencia persistencia; 
            /**
             * Name passed to persistencia.connect on every call; it comes from the Guice binding
             * named "Server13" in the constructor.
             */
            protected String server;   
            /**
             * Holds the last statement this instance ran, with values filled in. Most methods
             * reset it to "" first; getCurrentDate never touches it.
             */
            protected String lastQuery="";
            
            /**
             * Base query for getCount(cb); criteria text is appended to it the same way as in
             * findBy.
             */
            private static final String GET_COUNT="SELECT COUNT(*) FROM clientes.fichatecnicacomercial";
            /**
             * Unfiltered select that findBy(cb) and findAll extend with criteria text; it ends
             * with no trailing space.
             */
            private static final String FIND_BY_BASE="SELECT * FROM clientes.fichatecnicacomercial";
            
            
            /**
             * Takes exactly one parameter, the idfichatecnica of the entity passed to find.
             */
            private static final String FIND_BY_ID = "SELECT * FROM clientes.fichatecnicacomercial WHERE idfichatecnica = ? ";
            
                    
            /**
             * Has no column list, so the 33 values are matched to the table's columns in their
             * declared order; create must bind them in that same order.
             */
            private static final String INSERT = "INSERT INTO clientes.fichatecnicacomercial VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            
                    
            /**
             * Deletes by primary key only; the other fields of the entity passed to remove are
             * ignored.
             */
            private static final String DELETE = "DELETE FROM clientes.fichatecnicacomercial WHERE idfichatecnica = ? ";
            
                    
            /**
             * Sets 32 columns, leaving idfichatecnica out, and puts the key last; edit binds in
             * this order, so the key is parameter 33.
             */
            private static final String UPDATE = "UPDATE clientes.fichatecnicacomercial SET inplan = ?, polizaseguro = ?, fechatermino = ?, aseguradora = ?, maniobrasespeciales = ?, entregasespeciales = ?, recolecciondevoluciones = ?, empaqueembalaje = ?, protocoloseguridad = ?, citasdiurno = ?, citasnocturno = ?, segmercanciasimplex = ?, segmercanciastradicional = ?, tsconsolidado = ?, tspaqueteria = ?, tscompleto = ?, ttpaqueteria = ?, ttcompleto = ?, fechamod = ?, horamod = ?, idpersonal = ?, tipoconvenio = ?, demora = ?, dobleoperador = ?, poliza = ?, estatus = ?, observacionescancelacion = ?, observacionesrechazar = ?, importediurno = ?, importenocturno = ?, monitoreoespecial = ?, importeentesp = ? WHERE idfichatecnica = ?";
            

            /**
             * Guice builds the DAO with the shared Persistencia and the server name bound as
             * "Server13"; no connection is opened here.
             */
            @Inject
            public FichatecnicacomercialDao(Persistencia persistencia, @Named("Server13") String server) {
            
            this.persistencia = persistencia;
            this.server = server;
            }
            
            /**
             * Returns the text recorded by the most recent call on this instance, or "" when that
             * call reset it and failed before recording anything.
             */
            public String getLastQuery()
            {
                return lastQuery;
            }
            
            /**
             * Inserts one row with every field of o, including its idfichatecnica, and returns the
             * row count from executeUpdate as a long (normally 1), or -1 when an SQLException is
             * caught.
             */
            @Override
            public long create(Fichatecnicacomercial o){
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            // The connection is obtained outside the try, so only exceptions thrown inside the try
            // are caught and logged here.
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                // Parameter positions start at 1 in JDBC; i++ advances once per column, so after
                // the last bind i is 34.
                int i = 1;
                // The key goes first because INSERT follows the table's column order, unlike
                // UPDATE where it is bound last.
                pp.setInt(i++,o.getIdfichatecnica());
                        
                pp.setInt(i++,o.getInplan());
                        
                pp.setInt(i++,o.getPolizaseguro());
                        
                // A java.util.Date is wrapped as java.sql.Date through its millisecond value; a
                // null field is bound as null rather than throwing.
                pp.setDate(i++,(o.getFechatermino()!=null?new java.sql.Date(o.getFechatermino().getTime()):null));
                        
                pp.setString(i++,o.getAseguradora());
                        
                pp.setInt(i++,o.getManiobrasespeciales());
                        
                pp.setInt(i++,o.getEntregasespeciales());
                        
                pp.setInt(i++,o.getRecolecciondevoluciones());
                        
                pp.setInt(i++,o.getEmpaqueembalaje());
                        
                pp.setInt(i++,o.getProtocoloseguridad());
                        
                pp.setInt(i++,o.getCitasdiurno());
                        
                pp.setInt(i++,o.getCitasnocturno());
                        
                pp.setInt(i++,o.getSegmercanciasimplex());
                        
                pp.setInt(i++,o.getSegmercanciastradicional());
                        
                pp.setInt(i++,o.getTsconsolidado());
                        
                pp.setInt(i++,o.getTspaqueteria());
                        
                pp.setInt(i++,o.getTscompleto());
                        
                pp.setInt(i++,o.getTtpaqueteria());
                        
                pp.setInt(i++,o.getTtcompleto());
                        
                pp.setDate(i++,(o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
                        
                // The modification time is bound as java.sql.Time built from the same millisecond
                // value; null stays null.
                pp.setTime(i++,(o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
                        
                pp.setInt(i++,o.getIdpersonal());
                        
                pp.setInt(i++,o.getTipoconvenio());
                        
                pp.setInt(i++,o.getDemora());
                        
                pp.setInt(i++,o.getDobleoperador());
                        
                pp.setString(i++,o.getPoliza());
                        
                pp.setInt(i++,o.getEstatus());
                        
                pp.setString(i++,o.getObservacionescancelacion());
                        
                pp.setString(i++,o.getObservacionesrechazar());
                        
                // Amount fields are bound with setDouble; they are the only non-integer numeric
                // columns.
                pp.setDouble(i++,o.getImportediurno());
                        
                pp.setDouble(i++,o.getImportenocturno());
                        
                pp.setInt(i++,o.getMonitoreoespecial());
                        
                pp.setDouble(i++,o.getImporteentesp());
                        
                
                
                // The readable query is recorded before execution, so when executeUpdate throws,
                // the catch block can log the exact statement that failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
                // executeUpdate returns the number of affected rows, not a generated key; the
                // variable name does not change that.
                long key = ps.executeUpdate();

                return key;
            } catch (SQLException ex) {
                // The error is logged with lastQuery and the current stack, and execution falls
                // through to return -1 after the finally block closes resources.
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            // Reached only after a caught SQLException, because the try block returns on success.
            return -1L;
        }

            /**
             * Updates the row whose idfichatecnica matches obj, then records a shorter UPDATE with
             * only the changed columns in lastQuery. Returns the affected row count, or -1 when
             * the row does not exist or an SQLException occurs.
             */
            @Override
            public int edit(Fichatecnicacomercial obj){

            lastQuery = "";
            // find runs on its own connection and overwrites lastQuery with the SELECT; the loaded
            // row is kept as the "before" side of getShortUpdate.
            Fichatecnicacomercial original = find(obj);
            if(original!=null){
                // o is just another name for obj; the values bound below come from the caller's
                // object, not from the row read by find.
                Fichatecnicacomercial o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                // A second connection is opened only after find has closed its own, so the read
                // and the write are not on the same connection.
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                     
                    // Binding starts with inplan because UPDATE lists idfichatecnica only in its
                    // WHERE clause.
                    pp.setInt(i++,o.getInplan());
                                
                    pp.setInt(i++,o.getPolizaseguro());
                                
                    pp.setDate(i++,(o.getFechatermino()!=null?new java.sql.Date(o.getFechatermino().getTime()):null));
                                
                    pp.setString(i++,o.getAseguradora());
                                
                    pp.setInt(i++,o.getManiobrasespeciales());
                                
                    pp.setInt(i++,o.getEntregasespeciales());
                                
                    pp.setInt(i++,o.getRecolecciondevoluciones());
                                
                    pp.setInt(i++,o.getEmpaqueembalaje());
                                
                    pp.setInt(i++,o.getProtocoloseguridad());
                                
                    pp.setInt(i++,o.getCitasdiurno());
                                
                    pp.setInt(i++,o.getCitasnocturno());
                                
                    pp.setInt(i++,o.getSegmercanciasimplex());
                                
                    pp.setInt(i++,o.getSegmercanciastradicional());
                                
                    pp.setInt(i++,o.getTsconsolidado());
                                
                    pp.setInt(i++,o.getTspaqueteria());
                                
                    pp.setInt(i++,o.getTscompleto());
                                
                    pp.setInt(i++,o.getTtpaqueteria());
                                
                    pp.setInt(i++,o.getTtcompleto());
                                
                    pp.setDate(i++,(o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
                                
                    pp.setTime(i++,(o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
                                
                    pp.setInt(i++,o.getIdpersonal());
                                
                    pp.setInt(i++,o.getTipoconvenio());
                                
                    pp.setInt(i++,o.getDemora());
                                
                    pp.setInt(i++,o.getDobleoperador());
                                
                    pp.setString(i++,o.getPoliza());
                                
                    pp.setInt(i++,o.getEstatus());
                                
                    pp.setString(i++,o.getObservacionescancelacion());
                                
                    pp.setString(i++,o.getObservacionesrechazar());
                                
                    pp.setDouble(i++,o.getImportediurno());
                                
                    pp.setDouble(i++,o.getImportenocturno());
                                
                    pp.setInt(i++,o.getMonitoreoespecial());
                                
                    pp.setDouble(i++,o.getImporteentesp());
                                
                        

                    // After 32 SET values i is 33, the WHERE placeholder; the key is bound from
                    // obj, so the row updated is the one find loaded.
                    pp.setInt(i++,o.getIdfichatecnica());
                        
                    // This full statement is what gets logged if executeUpdate throws; on success
                    // it is replaced just below.
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                    
                    


                    // Example: if only estatus changed from 1 to 2 on key 7, lastQuery becomes the
                    // UPDATE with just "estatus = 2" and the key 7. If no field differs,
                    // getShortUpdate returns "" and lastQuery ends up empty.
                    int key=ps.executeUpdate();
                    if(key>=0){
                        // getShortUpdate declares SQLException, so a failure while building the
                        // short query is caught by the same handler below.
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                }
                finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }else{
                // No row with that key: nothing is written, and lastQuery still holds the SELECT
                // that find ran.
                return -1;
            }
            // Reached only after an SQLException in the update block has been logged.
            return -1;
        }

            /**
             * Deletes by o.getIdfichatecnica() and returns the row count: 1 when the row existed,
             * 0 when it did not, and -1 on a caught SQLException.
             */
            @Override
            public int remove(Fichatecnicacomercial o){
                lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                        
                 
                // Only the key is read from o; a null o would throw NullPointerException, which
                // this catch block does not handle.
                pp.setInt(i++, o.getIdfichatecnica());
                            
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

                // executeUpdate reports affected rows, so a missing key gives 0 here rather than
                // an error.
                int key = ps.executeUpdate();
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return -1;
        }

            /**
             * Loads the row whose idfichatecnica matches o and returns a new entity built from it.
             * Returns null when no row matches or an SQLException occurs; the argument object
             * itself is never modified.
             */
            @Override
            public Fichatecnicacomercial find(Fichatecnicacomercial o){
                lastQuery = "";
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                        
                
                // Only the key is read from the argument; its other fields play no part in the
                // lookup.
                pp.setInt(i++, o.getIdfichatecnica());
                             
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
                rs = ps.executeQuery();
                        
                // next() moves onto the first row; without this call getEntityFromRS would have no
                // current row to read.
                if(!rs.next()){
                    return null;
                }

                

                 // The parameter is reassigned to a new entity, so the caller's object keeps its
                 // old values and only the return value carries the row.
                 o = getEntityFromRS(rs);
                
                 
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                // The return inside catch still runs the finally block, so resources are closed
                // before null reaches the caller.
                return null;
            }
            finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return o;
        }

            /**
             * Runs the join query produced by jb.toString(), optionally filtered by cb, and turns
             * each row into a ModelMap holding one entity per join alias. Returns an empty list
             * when jb is null and null on any exception.
             */
            @Override
            public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
            
            // No JoinBuilder means no query text, so this returns before any connection is opened.
            if (jb == null) {
                return new ArrayList<>();
            }
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // With no criteria, the join query runs unchanged.
                if(cb==null){
                    ps = conn.prepareStatement(jb.toString());
                }else
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    // A non-empty value list means getPreparedCriteria holds placeholders, so "
                    // WHERE " is inserted before it.
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }
                else{
                    // With a null or empty value list, the criteria text is appended with no
                    // separator of its own, so it has to supply any leading space or keyword.
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb!=null){
                    if(cb.getValuesList()!=null)
                    {
                        // Values are bound in list order starting at 1, so their order must match
                        // the placeholders in getPreparedCriteria.
                        for(Object value:cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        // Logged text is rebuilt with the same " WHERE " joining used to prepare
                        // the statement.
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                    }
                    else{
                        lastQuery=jb.toString()+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery=jb.toString();
                }
                rs = ps.executeQuery();
                        
                // Each row gets a fresh iterator from getJoinList, because getMapFromRS consumes
                // one Join per DAO as it walks the joins of that row.
                while(rs.next()){
                        // actual is null, so the first Join in the list supplies this DAO's alias;
                        // index 1 starts the running column position.
                        mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
                    if (mm != null) {
                        list.add(mm);
                    }

                
                }
            }
            catch(Exception ex){
                // Catches Exception, not only SQLException, because getMapFromRS can throw
                // InstantiationException, IllegalAccessException or the RuntimeException for a
                // Join without a DAO.
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            }
            finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return list;
        }

            /**
             * Selects whole rows from the table, optionally filtered by cb, and returns one entity
             * per row. An empty result gives an empty list, and an SQLException gives null.
             */
            @Override
            public List<Fichatecnicacomercial> findBy(CriteriaBuilder cb){
                lastQuery = "";
            Fichatecnicacomercial o = null;
            List<Fichatecnicacomercial> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Same three-way choice as the join version: no criteria, criteria with
                // placeholders after " WHERE ", or criteria appended as-is.
                if(cb==null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
                int i=1;
                if(cb!=null){
                    if(cb.getValuesList()!=null)
                    {
                        for(Object value:cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                    }
                    else{
                        lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery=FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                        
                while(rs.next()){
                        // getEntityFromRS returns null only for a null ResultSet, so in practice
                        // every row is added.
                        o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }

                
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                // Callers can tell failure from no matches: null here, an empty list when the
                // query found nothing.
                return null;
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return list;
        }

            /**
             * findBy(null) runs FIND_BY_BASE with no WHERE clause, loading every row of the table.
             */
            @Override
            public List<Fichatecnicacomercial> findAll(){
                return  findBy(null);
            }

            /**
             * Runs a count query whose base SELECT is passed in, with cb appended as in findBy,
             * and returns the first column of the first row. Returns 0 when the query yields no
             * row and -1 on an SQLException.
             */
            @Override
            public int getCount(CriteriaBuilder cb,String query) {
            lastQuery ="";
            PreparedStatement ps = null;
            ResultSet rs = null;
            // Stays 0 if the result set is empty, so a missing row cannot be told apart from a
            // count of zero.
            int rows = 0;
            Connection conn = persistencia.connect(server);
            try {
                if(cb==null){
                    // Without criteria the base query runs exactly as passed; getCount() reaches
                    // here with GET_COUNT.
                    ps = conn.prepareStatement(query);
                }else
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
                int i=1;
                if(cb!=null){
                    if(cb.getValuesList()!=null)
                    {
                        for(Object value:cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                    }
                    else{
                        lastQuery=query+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery=query;
                }

                rs = ps.executeQuery();

                // COUNT(*) always yields one row; a custom query passed in may not, and then rows
                // keeps its 0.
                if(rs.next())
                {
                    rows=rs.getInt(1);
                }
                 
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                // -1 marks failure so it cannot be confused with a real count, which is never
                // negative.
                return -1;
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return rows;
        }
          
            /**
             * Counts rows of this table only, using GET_COUNT as the base query.
             */
            @Override
            public int getCount(CriteriaBuilder cb){      
                return getCount(cb,GET_COUNT);
            }
            
            /**
             * Chains to getCount(null) and then to getCount(null, GET_COUNT), which counts every
             * row.
             */
            @Override
            public int getCount() {
            return getCount(null);
            }

            /**
             * Asks the database for its own clock with SELECT CURRENT_TIMESTAMP, so the time comes
             * from the server, not from this JVM. Returns null when no row comes back or on an
             * SQLException.
             */
            @Override
            public java.util.Date getCurrentDate(){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if(!rs.next()){
                    return null;
                }
                // getTimestamp returns a java.sql.Timestamp, which is a java.util.Date, so it is
                // returned without conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace() );
            }
            finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return null;
        }

            /**
             * Reads the current row by plain column names into a new entity; the caller must
             * already have moved the cursor with next(). Returns null only when rs is null, and
             * does not move the cursor itself.
             */
            @Override
            public Fichatecnicacomercial getEntityFromRS(ResultSet rs) throws SQLException{
            Fichatecnicacomercial o = null;
            if (rs !=null) {
                            o = new Fichatecnicacomercial();
                        // By JDBC rules getInt returns 0 for SQL NULL, so a NULL integer column
                        // becomes 0 on the entity rather than failing.
                        o.setIdfichatecnica(rs.getInt("idfichatecnica"));

                         
                        o.setInplan(rs.getInt("inplan"));

                         
                        o.setPolizaseguro(rs.getInt("polizaseguro"));

                         
                        // getDate and getTime return null for SQL NULL, so date and time fields
                        // can be null on the entity, unlike the int and double ones.
                        o.setFechatermino(rs.getDate("fechatermino"));

                         
                        o.setAseguradora(rs.getString("aseguradora"));

                         
                        o.setManiobrasespeciales(rs.getInt("maniobrasespeciales"));

                         
                        o.setEntregasespeciales(rs.getInt("entregasespeciales"));

                         
                        o.setRecolecciondevoluciones(rs.getInt("recolecciondevoluciones"));

                         
                        o.setEmpaqueembalaje(rs.getInt("empaqueembalaje"));

                         
                        o.setProtocoloseguridad(rs.getInt("protocoloseguridad"));

                         
                        o.setCitasdiurno(rs.getInt("citasdiurno"));

                         
                        o.setCitasnocturno(rs.getInt("citasnocturno"));

                         
                        o.setSegmercanciasimplex(rs.getInt("segmercanciasimplex"));

                         
                        o.setSegmercanciastradicional(rs.getInt("segmercanciastradicional"));

                         
                        o.setTsconsolidado(rs.getInt("tsconsolidado"));

                         
                        o.setTspaqueteria(rs.getInt("tspaqueteria"));

                         
                        o.setTscompleto(rs.getInt("tscompleto"));

                         
                        o.setTtpaqueteria(rs.getInt("ttpaqueteria"));

                         
                        o.setTtcompleto(rs.getInt("ttcompleto"));

                         
                        o.setFechamod(rs.getDate("fechamod"));

                         
                        o.setHoramod(rs.getTime("horamod"));

                         
                        o.setIdpersonal(rs.getInt("idpersonal"));

                         
                        o.setTipoconvenio(rs.getInt("tipoconvenio"));

                         
                        o.setDemora(rs.getInt("demora"));

                         
                        o.setDobleoperador(rs.getInt("dobleoperador"));

                         
                        o.setPoliza(rs.getString("poliza"));

                         
                        o.setEstatus(rs.getInt("estatus"));

                         
                        o.setObservacionescancelacion(rs.getString("observacionescancelacion"));

                         
                        o.setObservacionesrechazar(rs.getString("observacionesrechazar"));

                         
                        o.setImportediurno(rs.getDouble("importediurno"));

                         
                        o.setImportenocturno(rs.getDouble("importenocturno"));

                         
                        o.setMonitoreoespecial(rs.getInt("monitoreoespecial"));

                         
                        o.setImporteentesp(rs.getDouble("importeentesp"));

                         
                        
            }
            // The ResultSet is left open and positioned; closing it is the caller's job.
            return o;
        }

            /**
             * Builds this table's entity from columns labelled with its join alias, then recurses
             * into the DAO of the next Join on the same iterator. The last DAO in the chain
             * creates the ModelMap and each caller adds its own entity while the recursion
             * unwinds, so the map ends up holding one model per alias. Returns null when rs or
             * join is null.
             */
            @Override
            public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
                ModelMap mc = null;
                Fichatecnicacomercial o = null;
                // With a null iterator or ResultSet nothing is read and null is returned, which
                // findBy then skips.
                if(rs!=null && join!=null){                    
                    String alias = null;
                    // A Join passed in by the previous DAO wins; otherwise the next Join is taken
                    // from the iterator. If both are missing alias stays null and the labels below
                    // start with "null.".
                    if(actual != null){
                        alias = actual.getAlias();
                    }else if(join.hasNext()){
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                    o = new Fichatecnicacomercial();
                    
                        // Columns are read by the label alias + "." + column, for example
                        // "f.estatus" for alias f, so the join query must expose them under those
                        // labels.
                        o.setIdfichatecnica(rs.getInt(alias+".idfichatecnica"));
                            
                        // Columns are read by label, so index only counts them; 33 increments take
                        // a start of 1 to 34, and that value is handed to the next DAO.
                        index++;
                    
                        o.setInplan(rs.getInt(alias+".inplan"));
                            
                        index++;
                    
                        o.setPolizaseguro(rs.getInt(alias+".polizaseguro"));
                            
                        index++;
                    
                        o.setFechatermino(rs.getDate(alias+".fechatermino"));
                            
                        index++;
                    
                        o.setAseguradora(rs.getString(alias+".aseguradora"));
                            
                        index++;
                    
                        o.setManiobrasespeciales(rs.getInt(alias+".maniobrasespeciales"));
                            
                        index++;
                    
                        o.setEntregasespeciales(rs.getInt(alias+".entregasespeciales"));
                            
                        index++;
                    
                        o.setRecolecciondevoluciones(rs.getInt(alias+".recolecciondevoluciones"));
                            
                        index++;
                    
                        o.setEmpaqueembalaje(rs.getInt(alias+".empaqueembalaje"));
                            
                        index++;
                    
                        o.setProtocoloseguridad(rs.getInt(alias+".protocoloseguridad"));
                            
                        index++;
                    
                        o.setCitasdiurno(rs.getInt(alias+".citasdiurno"));
                            
                        index++;
                    
                        o.setCitasnocturno(rs.getInt(alias+".citasnocturno"));
                            
                        index++;
                    
                        o.setSegmercanciasimplex(rs.getInt(alias+".segmercanciasimplex"));
                            
                        index++;
                    
                        o.setSegmercanciastradicional(rs.getInt(alias+".segmercanciastradicional"));
                            
                        index++;
                    
                        o.setTsconsolidado(rs.getInt(alias+".tsconsolidado"));
                            
                        index++;
                    
                        o.setTspaqueteria(rs.getInt(alias+".tspaqueteria"));
                            
                        index++;
                    
                        o.setTscompleto(rs.getInt(alias+".tscompleto"));
                            
                        index++;
                    
                        o.setTtpaqueteria(rs.getInt(alias+".ttpaqueteria"));
                            
                        index++;
                    
                        o.setTtcompleto(rs.getInt(alias+".ttcompleto"));
                            
                        index++;
                    
                        o.setFechamod(rs.getDate(alias+".fechamod"));
                            
                        index++;
                    
                        o.setHoramod(rs.getTime(alias+".horamod"));
                            
                        index++;
                    
                        o.setIdpersonal(rs.getInt(alias+".idpersonal"));
                            
                        index++;
                    
                        o.setTipoconvenio(rs.getInt(alias+".tipoconvenio"));
                            
                        index++;
                    
                        o.setDemora(rs.getInt(alias+".demora"));
                            
                        index++;
                    
                        o.setDobleoperador(rs.getInt(alias+".dobleoperador"));
                            
                        index++;
                    
                        o.setPoliza(rs.getString(alias+".poliza"));
                            
                        index++;
                    
                        o.setEstatus(rs.getInt(alias+".estatus"));
                            
                        index++;
                    
                        o.setObservacionescancelacion(rs.getString(alias+".observacionescancelacion"));
                            
                        index++;
                    
                        o.setObservacionesrechazar(rs.getString(alias+".observacionesrechazar"));
                            
                        index++;
                    
                        o.setImportediurno(rs.getDouble(alias+".importediurno"));
                            
                        index++;
                    
                    
                        o.setImportenocturno(rs.getDouble(alias+".importenocturno"));
                            
                        index++;
                    
                        o.setMonitoreoespecial(rs.getInt(alias+".monitoreoespecial"));
                            
                        index++;
                    
                    
                        o.setImporteentesp(rs.getDouble(alias+".importeentesp"));
                            
                        index++;
                    
                    // The same iterator is shared down the chain, so each DAO consumes exactly one
                    // Join and the next DAO gets the Join after it.
                    if(join.hasNext()){
                        Join j = join.next();
                        // A Join without a DAO class cannot be turned into a model, so building
                        // stops with an unchecked exception, which findBy catches and logs.
                        if (j.getDao() == null) {
                            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                        }
                        // The DAO class named by the Join is obtained from the Guice injector, so
                        // it gets its own injected dependencies.
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        // j is passed as actual, so the next DAO uses j's alias instead of
                        // advancing the iterator again.
                        mc = dao.getMapFromRS(rs, index, join, j);
                    }
                    else{
                        // Only the last DAO in the chain creates the map; every earlier DAO
                        // receives it from the recursive call.
                        mc = new ModelMap(new HashMap<>());
                    }
                    
                    // The entity is added after the recursive call returns, so later joins are
                    // added before earlier ones, each under its own alias.
                    mc.addModel(alias,o);
                    
                }
                // Holds the models for this join and for every later one in the iterator.
                return mc;
            }

            // Builds a loggable UPDATE holding only the columns that changed.
            private String getShortUpdate(Fichatecnicacomercial before, Fichatecnicacomercial after) throws SQLException{
            
            // Values for the changed columns, in the same order as their placeholders in temp,
            // with the key appended last.
            ArrayList<Object> lista = new ArrayList<Object>();
            // Used again at the end to detect whether any column was added.
            String temp = "UPDATE clientes.fichatecnicacomercial SET ";

            // The key is also compared, but edit loads before by after's key, so this branch does
            // not fire for calls coming from edit.
            if(before.getIdfichatecnica() != after.getIdfichatecnica())
            {temp += "idfichatecnica = ?, ";lista.add(after.getIdfichatecnica());}

            if(before.getInplan() != after.getInplan())
            {temp += "inplan = ?, ";lista.add(after.getInplan());}

            if(before.getPolizaseguro() != after.getPolizaseguro())
            {temp += "polizaseguro = ?, ";lista.add(after.getPolizaseguro());}

            // A non-null before date that differs from after is caught here, including when after
            // is null. The else-if catches a null before with a non-null after; when both are null
            // nothing is added.
            if(before.getFechatermino()!= null && !before.getFechatermino().equals(after.getFechatermino()))
            {temp +="fechatermino = ?, ";lista.add(after.getFechatermino());}
            else if (before.getFechatermino() != after.getFechatermino() && ( before.getFechatermino()== null || after.getFechatermino()== null))
            {temp +="fechatermino = ?, ";lista.add(after.getFechatermino());}

            // Objects.equals treats two nulls as equal and avoids a NullPointerException when
            // either side is null.
            if(!Objects.equals(before.getAseguradora(), after.getAseguradora()))
            {temp += "aseguradora = ?, ";lista.add(after.getAseguradora());}

            if(before.getManiobrasespeciales() != after.getManiobrasespeciales())
            {temp += "maniobrasespeciales = ?, ";lista.add(after.getManiobrasespeciales());}

            if(before.getEntregasespeciales() != after.getEntregasespeciales())
            {temp += "entregasespeciales = ?, ";lista.add(after.getEntregasespeciales());}

            if(before.getRecolecciondevoluciones() != after.getRecolecciondevoluciones())
            {temp += "recolecciondevoluciones = ?, ";lista.add(after.getRecolecciondevoluciones());}

            if(before.getEmpaqueembalaje() != after.getEmpaqueembalaje())
            {temp += "empaqueembalaje = ?, ";lista.add(after.getEmpaqueembalaje());}

            if(before.getProtocoloseguridad() != after.getProtocoloseguridad())
            {temp += "protocoloseguridad = ?, ";lista.add(after.getProtocoloseguridad());}

            if(before.getCitasdiurno() != after.getCitasdiurno())
            {temp += "citasdiurno = ?, ";lista.add(after.getCitasdiurno());}

            if(before.getCitasnocturno() != after.getCitasnocturno())
            {temp += "citasnocturno = ?, ";lista.add(after.getCitasnocturno());}

            if(before.getSegmercanciasimplex() != after.getSegmercanciasimplex())
            {temp += "segmercanciasimplex = ?, ";lista.add(after.getSegmercanciasimplex());}

            if(before.getSegmercanciastradicional() != after.getSegmercanciastradicional())
            {temp += "segmercanciastradicional = ?, ";lista.add(after.getSegmercanciastradicional());}

            if(before.getTsconsolidado() != after.getTsconsolidado())
            {temp += "tsconsolidado = ?, ";lista.add(after.getTsconsolidado());}

            if(before.getTspaqueteria() != after.getTspaqueteria())
            {temp += "tspaqueteria = ?, ";lista.add(after.getTspaqueteria());}

            if(before.getTscompleto() != after.getTscompleto())
            {temp += "tscompleto = ?, ";lista.add(after.getTscompleto());}

            if(before.getTtpaqueteria() != after.getTtpaqueteria())
            {temp += "ttpaqueteria = ?, ";lista.add(after.getTtpaqueteria());}

            if(before.getTtcompleto() != after.getTtcompleto())
            {temp += "ttcompleto = ?, ";lista.add(after.getTtcompleto());}

            if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod()))
            {temp +="fechamod = ?, ";lista.add(after.getFechamod());}
            else if (before.getFechamod() != after.getFechamod() && ( before.getFechamod()== null || after.getFechamod()== null))
            {temp +="fechamod = ?, ";lista.add(after.getFechamod());}

            if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod()))
            {temp +="horamod = ?, ";lista.add(after.getHoramod());}
            else if (before.getHoramod() != after.getHoramod() && ( before.getHoramod()== null || after.getHoramod()== null))
            {temp +="horamod = ?, ";lista.add(after.getHoramod());}

            if(before.getIdpersonal() != after.getIdpersonal())
            {temp += "idpersonal = ?, ";lista.add(after.getIdpersonal());}

            if(before.getTipoconvenio() != after.getTipoconvenio())
            {temp += "tipoconvenio = ?, ";lista.add(after.getTipoconvenio());}

            if(before.getDemora() != after.getDemora())
            {temp += "demora = ?, ";lista.add(after.getDemora());}

            if(before.getDobleoperador() != after.getDobleoperador())
            {temp += "dobleoperador = ?, ";lista.add(after.getDobleoperador());}

            if(!Objects.equals(before.getPoliza(), after.getPoliza()))
            {temp += "poliza = ?, ";lista.add(after.getPoliza());}

            if(before.getEstatus() != after.getEstatus())
            {temp += "estatus = ?, ";lista.add(after.getEstatus());}

            if(!Objects.equals(before.getObservacionescancelacion(), after.getObservacionescancelacion()))
            {temp += "observacionescancelacion = ?, ";lista.add(after.getObservacionescancelacion());}

            if(!Objects.equals(before.getObservacionesrechazar(), after.getObservacionesrechazar()))
            {temp += "observacionesrechazar = ?, ";lista.add(after.getObservacionesrechazar());}

            // Amounts are compared with !=, so any difference in the stored value, however small,
            // counts as a change.
            if(before.getImportediurno() != after.getImportediurno())
            {temp += "importediurno = ?, ";lista.add(after.getImportediurno());}

            if(before.getImportenocturno() != after.getImportenocturno())
            {temp += "importenocturno = ?, ";lista.add(after.getImportenocturno());}

            if(before.getMonitoreoespecial() != after.getMonitoreoespecial())
            {temp += "monitoreoespecial = ?, ";lista.add(after.getMonitoreoespecial());}

            if(before.getImporteentesp() != after.getImporteentesp())
            {temp += "importeentesp = ?, ";lista.add(after.getImporteentesp());}
 
            // If temp still equals the starting prefix, no column differed and no UPDATE is built.
            if (!temp.equals("UPDATE clientes.fichatecnicacomercial SET "))
            {
                // Removes the trailing ", " left by the last column added, for example "estatus =
                // ?, " becomes "estatus = ?".
                temp = temp.substring(0, temp.length() - 2);
                // Only the key goes in the WHERE clause, so the logged statement targets the same
                // row that edit updated.
                temp += " WHERE idfichatecnica = ?";
                
                // The key value is added last to match the final placeholder.
                lista.add(after.getIdfichatecnica());
                
                // Placeholders are filled with the values in lista, in order, to build the text
                // that edit stores in lastQuery.
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            // An empty string means no field changed, so edit leaves lastQuery empty.
            return "";
        }
    }
