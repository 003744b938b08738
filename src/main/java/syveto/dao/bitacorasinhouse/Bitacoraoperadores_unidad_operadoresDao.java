/*
 * Maps rows of the bitacorasinhouse.bitacoraoperadores_unidad_operadores table to
 * Bitacoraoperadores_unidad_operadores objects and back, through plain JDBC prepared statements.
 * Each public method opens its own connection from Persistencia for the injected server name,
 * binds parameters through PreparedParams or setObject, runs one statement and closes the result
 * set, statement and connection in finally. Before running, most methods store a rendered copy of
 * the SQL in lastQuery, which is written into the log on SQLException and can be read back by the
 * caller afterwards. Errors are not rethrown: they are logged and turned into -1 or null.
 * getMapFromRS takes part in a chain of DAOs that fill one ModelMap per joined row.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Bitacoraoperadores_unidad_operadores;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Instance state is limited to the connection source, the server name, the IGNORE insert mode and
 * the last rendered SQL, so one instance shared between threads would also share lastQuery.
 */
public class Bitacoraoperadores_unidad_operadoresDao implements GenericDao<Bitacoraoperadores_unidad_operadores> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent statement with its values filled in; most methods
     * reset it to an empty string first, so a call that fails before binding leaves it empty.
     */
    protected String lastQuery="";    
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the constructor sets it to false.
     */
    protected boolean IGNORE = false;  
    
    private static final String GET_COUNT="SELECT COUNT(*) FROM bitacorasinhouse.bitacoraoperadores_unidad_operadores";
    private static final String FIND_BY_BASE ="SELECT * FROM bitacorasinhouse.bitacoraoperadores_unidad_operadores";
    private static final String FIND_BY_ID ="SELECT * FROM bitacorasinhouse.bitacoraoperadores_unidad_operadores WHERE id_bitacora_operadores_operador = ? ";
    /**
     * No column list is given, so the values must follow the table's column order: the leading
     * null is for the generated id column and the seven placeholders match the seven setters in
     * create.
     */
    private static final String INSERT ="INSERT INTO bitacorasinhouse.bitacoraoperadores_unidad_operadores VALUES (null,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE ="INSERT IGNORE INTO bitacorasinhouse.bitacoraoperadores_unidad_operadores VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE ="DELETE FROM bitacorasinhouse.bitacoraoperadores_unidad_operadores WHERE id_bitacora_operadores_operador = ? ";
    /**
     * The seven SET placeholders come first and the id in the WHERE clause is the eighth, which is
     * the order edit binds them in.
     */
    private static final String UPDATE ="UPDATE bitacorasinhouse.bitacoraoperadores_unidad_operadores SET id_bitacora_operadores = ?, id_unidad = ?, id_personal_operador = ?, tipo_operador = ?, horas_semanales = ?, monto_horaextra = ?, estatus = ? WHERE id_bitacora_operadores_operador = ?";

    
    /**
     * The server name is injected from the "Server23" binding and passed to persistencia.connect
     * on every call.
     */
    @Inject
    public Bitacoraoperadores_unidad_operadoresDao(Persistencia persistencia, @Named("Server23") String server) {
       this.persistencia = persistencia;
       this.server       = server;       
       this.IGNORE       = false;
    }

    /**
     * Lets callers read the SQL of the last operation; after a successful edit this is the
     * shortened UPDATE that lists only changed columns.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated id when the driver reports one, otherwise the affected row count, and
     * -1 on SQLException.
     */
    @Override
    public long create(Bitacoraoperadores_unidad_operadores o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;  
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            // The IGNORE flag is checked twice, here and when rendering lastQuery, so it must not
            // change between these two points for the logged SQL to match the statement run.
            if(this.isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                            
            PreparedParams pp = new PreparedParams(ps);    
                    i = 1;    
                    pp.setInt(i++, o.getId_bitacora_operadores() );
                    pp.setInt(i++, o.getId_unidad() );
                    pp.setInt(i++, o.getId_personal_operador() ); 
                    pp.setInt(i++, o.getTipo_operador() );   
                    pp.setDouble(i++, o.getHoras_semanales() ); 
                    pp.setDouble(i++, o.getMonto_horaextra() ); 
                    pp.setInt(i++, o.getEstatus() );  
                                
            if(this.isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

             // key first holds the affected row count; with IGNORE set a skipped duplicate can
             // give 0 and no generated key, so 0 is returned in that case.
             long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // For example, if one row is inserted and the database assigns id 57, executeUpdate
            // gives 1 and this branch replaces it with 57.
            if(rs.next()) 
               key = rs.getLong(1);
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

    /**
     * Returns the affected row count, or -1 when the row does not exist or the update throws.
     */
    @Override
    public int edit(Bitacoraoperadores_unidad_operadores obj) {
        lastQuery="";
        //Asignar para validación
                Bitacoraoperadores_unidad_operadores original = find(obj); 
                // find runs first with its own connection and returns null both for a missing id
                // and for a query error, so either case ends here with -1 and no update.
                if(original==null) return -1;
        Bitacoraoperadores_unidad_operadores o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;  
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);    
                    i = 1;     
                    pp.setInt(i++, o.getId_bitacora_operadores() );
                    pp.setInt(i++, o.getId_unidad() );
                    pp.setInt(i++, o.getId_personal_operador() );    
                    pp.setInt(i++, o.getTipo_operador() );   
                    pp.setDouble(i++, o.getHoras_semanales() ); 
                    pp.setDouble(i++, o.getMonto_horaextra() ); 
                    pp.setInt(i++, o.getEstatus() );  
                    // The id is bound last because it fills the WHERE placeholder that follows the
                    // seven SET columns.
                    pp.setInt(i++, o.getId_bitacora_operadores_operador());  
            

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so this branch always runs after the
            // update and swaps the full UPDATE text for one built from the before and after
            // values.
            if(key>=0){
               lastQuery = getShortUpdate(original, o);
            }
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

    /**
     * Deletes by id only; returns the number of rows removed, 0 when the id is absent and -1 on
     * SQLException.
     */
    @Override
    public int remove(Bitacoraoperadores_unidad_operadores o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;   
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);    
                    i = 1;     
                    pp.setInt(i++, o.getId_bitacora_operadores_operador());                    

            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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

    /**
     * Only getId_bitacora_operadores_operador of the argument is read; the returned object is a
     * new instance built from the row, not the argument.
     */
    @Override
    public Bitacoraoperadores_unidad_operadores find(Bitacoraoperadores_unidad_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);    
                    i = 1;     
                    pp.setInt(i++, o.getId_bitacora_operadores_operador());

            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // A missing row returns null, the same value returned on SQLException, so callers
            // cannot tell the two apart from the result.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder and returns one ModelMap per row; a null
     * JoinBuilder gives an empty list without touching the database, and any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	if(jb == null)
			return new ArrayList<>();
    	
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int i = 1;
		try {
			// Three shapes of SQL: no criteria, criteria with values joined by " WHERE ", or
			// criteria text appended directly when there are no values.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, so their order must
					// match the placeholders in getPreparedCriteria.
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
				// The join iterator is created fresh for each row and starts at 1, so getMapFromRS
				// reads this DAO's columns first and then hands the rest of the joins to the next
				// DAO.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    /**
     * Builds on FIND_BY_BASE the same way the join variant builds on the JoinBuilder text; returns
     * an empty list when no rows match and null on SQLException.
     */
    @Override
    public List<Bitacoraoperadores_unidad_operadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacoraoperadores_unidad_operadores o = null;
        List<Bitacoraoperadores_unidad_operadores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            if(cb==null){
               ps = conn.prepareStatement(FIND_BY_BASE);  
            }else{
                // The " WHERE " keyword is only added when there are values to bind; criteria text
                // without values is appended as it stands.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());                    
                }
            }
            
            i = 1;
            if (cb != null) {
                if(cb.getValuesList() !=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria selects every row with the bare FIND_BY_BASE query.
     */
    @Override
    public List<Bitacoraoperadores_unidad_operadores> findAll() {
        return findBy(null);
    }

    /**
     * query is the base statement, expected to return the count in its first column; criteria are
     * appended with the same three-way rule as findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;     
        int rows = 0;
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            if(cb==null){
               ps = conn.prepareStatement(query);  
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());                    
                }
            }
            
            i = 1;
            if (cb != null) {
                if(cb.getValuesList() !=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            // An empty result leaves rows at 0; -1 is kept for SQLException.
            if (rs.next()) 
                rows = rs.getInt(1);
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
    
    /**
     * Counts with the table's own COUNT(*) query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * No criteria, so every row of the table is counted.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for its current timestamp rather than using the local clock;
     * returns null on an empty result or SQLException.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        // This local variable shadows the field, so the field lastQuery is not changed by this
        // method.
        String lastQuery = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        
        try {
            // Crear PreparedStatement con la consulta para obtener la fecha actual
            ps = conn.prepareStatement(lastQuery);
            
            // Ejecutar la consulta
            rs = ps.executeQuery();
            
            // Verificar si se obtuvo un resultado
            if (!rs.next()) {
                return null;
            }
            // Obtener la fecha del resultado
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
            } finally {
                // Cerrar los recursos
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the columns by their plain names, so the result set must come from a query on this
     * table without aliases; a null result set gives null.
     */
    @Override
    public Bitacoraoperadores_unidad_operadores getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacoraoperadores_unidad_operadores o = null;
        if (rs != null) {
            o               = new Bitacoraoperadores_unidad_operadores(); 
            o.setId_bitacora_operadores_operador ( rs.getInt("id_bitacora_operadores_operador") );
                     o.setId_bitacora_operadores ( rs.getInt("id_bitacora_operadores") ); 
                     o.setId_unidad ( rs.getInt("id_unidad") );  
                     o.setId_personal_operador   ( rs.getInt("id_personal_operador") );  
                     o.setTipo_operador          ( rs.getInt("tipo_operador") ); 
                     o.setHoras_semanales        ( rs.getDouble("horas_semanales") );   
                     o.setMonto_horaextra        ( rs.getDouble("monto_horaextra") );
                     o.setEstatus                ( rs.getInt("estatus") );  
 
            return o;
        }
        return null;
    }
    /**
     * Fills one object from columns prefixed with this table's alias, then either delegates to the
     * DAO of the next join or creates the ModelMap, and adds its own object on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacoraoperadores_unidad_operadores o = null;
        if(rs != null && join != null){
            String alias = null;

           // The caller passes actual when it has already taken this join from the iterator; at
           // the start of the chain actual is null and the first join supplies the alias.
           if (actual != null) {
               alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Bitacoraoperadores_unidad_operadores();
            // Columns are looked up by alias-qualified label, not by position, so index does not
            // affect what is read here.
            o.setId_bitacora_operadores_operador(rs.getInt(alias+".id_bitacora_operadores_operador"));
            // index advances once per column read, eight in all, and is passed on to the next DAO
            // in the chain.
            index++;
            o.setId_bitacora_operadores(rs.getInt(alias+".id_bitacora_operadores"));
            index++;
            o.setId_unidad(rs.getInt(alias+".id_unidad"));
            index++;
            o.setId_personal_operador(rs.getInt(alias+".id_personal_operador"));
            index++;
            o.setTipo_operador(rs.getInt(alias+".tipo_operador"));
            index++;
            o.setHoras_semanales(rs.getDouble(alias+".horas_semanales"));
            index++;
            o.setMonto_horaextra(rs.getDouble(alias+".monto_horaextra"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;

	    
            
            // For joins A (this table) then B, this call reads A, takes B here, B's DAO reads its
            // columns with actual set to B, finds no more joins, creates the map and adds B, and
            // then this method adds A.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by the class stored in the join, so
                // that class must have a binding there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map that all earlier DAOs add into
                // as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            
            // Each model is stored under its alias, so two joins with the same alias would map to
            // one key.
            mc.addModel(alias, o); 
        }
        return mc;
    }

    /**
     * Renders an UPDATE that lists only the fields whose values differ between before and after,
     * for use as lastQuery after edit.
     */
    private String getShortUpdate(Bitacoraoperadores_unidad_operadores before, Bitacoraoperadores_unidad_operadores after) throws SQLException {
        ArrayList<Object> lista =new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.bitacoraoperadores_unidad_operadores SET ";

         
        // The id is compared too, although edit looks up the original by the same id, so this
        // branch only adds the column if the two objects carry different ids.
        if( before.getId_bitacora_operadores_operador() != after.getId_bitacora_operadores_operador() ){
            temp += "id_bitacora_operadores_operador = ?, ";
            lista.add(after.getId_bitacora_operadores_operador());
        }
        if( before.getId_bitacora_operadores() != after.getId_bitacora_operadores() ){
            temp += "id_bitacora_operadores = ?, ";
            lista.add(after.getId_bitacora_operadores());
        }
        if( before.getId_unidad() != after.getId_unidad() ){
            temp += "id_unidad = ?, ";
            lista.add(after.getId_unidad());
        }
        if( before.getId_personal_operador() != after.getId_personal_operador() ){
            temp += "id_personal_operador = ?, ";
            lista.add(after.getId_personal_operador());
        }
        if( before.getTipo_operador() != after.getTipo_operador() ){
            temp += "tipo_operador = ?, ";
            lista.add(after.getTipo_operador());
        }
        // The two double fields are compared with !=, so any difference in the stored value,
        // however small, counts as a change.
        if( before.getHoras_semanales() != after.getHoras_semanales() ){
            temp += "horas_semanales = ?, ";
            lista.add(after.getHoras_semanales());
        }
        if( before.getMonto_horaextra() != after.getMonto_horaextra() ){
            temp += "monto_horaextra = ?, ";
            lista.add(after.getMonto_horaextra());
        }
        if( before.getEstatus() != after.getEstatus() ){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // If no field changed, temp still equals the bare prefix and an empty string is returned
        // instead of an UPDATE.
        if(! temp.equals("UPDATE bitacorasinhouse.bitacoraoperadores_unidad_operadores SET ")){
            // Removes the trailing ", " left by the last added column; for example, if only
            // estatus changed to 2 for id 10, the result is the SET estatus = ? clause with WHERE
            // id = ? and the values 2 and 10 filled in.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_bitacora_operadores_operador = ?";
            lista.add(after.getId_bitacora_operadores_operador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
    
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later calls to create on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
