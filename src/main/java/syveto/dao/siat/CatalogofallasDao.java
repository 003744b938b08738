package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Catalogofallas;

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

public class CatalogofallasDao implements GenericDao<Catalogofallas>{

	protected Persistencia persistencia;	
	protected String server;
	protected String lastQuery = "";
	
	

	/**
	 * Each method opens its own connection to this server through persistencia and closes it in
	 * its finally block.
	 */
	@Inject
	public CatalogofallasDao(Persistencia persistencia, @Named("Server205") String server){
		this.persistencia = persistencia;		
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.catalogofallas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.catalogofallas";
	private static final String FIND_BY_ID = "SELECT * FROM siat.catalogofallas WHERE idfalla = ? ";

    /**
     * The first column is given null so the database assigns idfalla. The six ? must follow the
     * table's column order after idfalla.
     */
    private static final String INSERT = "INSERT INTO siat.catalogofallas VALUES (null,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM siat.catalogofallas WHERE idfalla = ? ";

    private static final String UPDATE = "UPDATE siat.catalogofallas SET falla = ?, grupo = ?, estatus = ?, fechaalta = ?, horaalta = ?, idpersonalalta = ? WHERE idfalla = ?";

	
	/**
	 * Permite ejecutar un insert en la tabla catalogofallas.
	 * @return ID del registro creado.
	 */
	
	public long create(Catalogofallas o) {
		
		// lastQuery is cleared first so that an error before it is set logs an empty query instead
		// of an earlier one.
		this.lastQuery = "";
		
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {

            ps = conn.prepareStatement( INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
						pp.setString(i++, o.getFalla());
			pp.setString(i++, o.getGrupo());
			pp.setInt(i++, o.getEstatus());
			// Only the millisecond value is carried into java.sql.Date and java.sql.Time. A null
			// date or time is sent as SQL NULL.
			pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null );
			pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null );
			pp.setInt(i++, o.getIdpersonalalta());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected row count. It is replaced by the generated idfalla only
            // if the driver returns a key, so with no generated key the method returns the row
            // count.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

      }

	/**
	 * Permite ejecutar un update en la tabla catalogofallas.
	 * @param obj Objecto Catalogofallas
	 */
	
	public int  edit(Catalogofallas obj) {
		
		this.lastQuery = "";
		
		Catalogofallas o = obj;
		// If no row has this idfalla, no update runs and the method returns -1. The same -1 is
		// returned on an SQL error.
		Catalogofallas original = this.find(obj);
				
		if(original != null){
			
		
			PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = this.persistencia.connect(server);

	        try {

	            ps = conn.prepareStatement( UPDATE );

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
								pp.setString(i++, o.getFalla());
				pp.setString(i++, o.getGrupo());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null );
				pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null );
				pp.setInt(i++, o.getIdpersonalalta());
				// idfalla is bound last because it fills the WHERE placeholder after the six SET
				// columns.
				pp.setInt(i++, o.getIdfalla());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

	            int key = ps.executeUpdate();

				if(key >= 0 ){
					// After a successful update, lastQuery holds only the changed columns instead
					// of the full UPDATE.
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;	

	        } catch (SQLException ex) {
	            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * Permite ejecutar un delete en la tabla catalogofallas.
	 * @param o Objeto  Catalogofallas
	 */
	
	public int remove(Catalogofallas o) {
		
		this.lastQuery = "";
		
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {

            ps = conn.prepareStatement( DELETE );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdfalla());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
		
            int key =  ps.executeUpdate();

			// This is the number of rows deleted: 0 when no row has that idfalla, and -1 on SQL
			// error.
			return key;	

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

		
	}


	/**
	 * Permite obtener un objeto Catalogofallas por su id.
	 * @param o Objeto a buscar, debe de contener el id.
	 */
	
	public Catalogofallas find(Catalogofallas o) {
		
		this.lastQuery = "";
		
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {

            ps = conn.prepareStatement( FIND_BY_ID );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdfalla());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

            // Only the first row is used. With no match the method returns null, and it also
            // returns null after an SQL error.
            if ( rs.next() ) {
                o = getEntityFromRS(rs);
				return o;

            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
		
		return null;
		
	}

	/**
	 * Permite obtener una lista de objetos catalogofallas.
	 * @param cb Objeto para agregar cláusula where al query, por defecto esta en null.
	 * @param jb Objeto para agregar un join al query, por defecto esta en null.
	 * @return List<ModelMap> Lista de ModelMap con objetos de la clase catalogofallas.
	 */
  	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
  		// With no JoinBuilder there is no query to run, so an empty list is returned.
  		if(jb == null){
  			return new ArrayList<ModelMap>();
  		}
  		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
		
		try {
			if(cb == null){
				ps =conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                  ps = conn.prepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria());
            }else {
                  ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
							ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery =jb.toString() + cb.getPreparedCriteria();

				}
			}else{
				this.lastQuery =jb.toString();

			}
			
            rs = ps.executeQuery();

            while (rs.next()) {
	                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }

            }

        } catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			// On error this returns null, while a query with no rows gives an empty list. Callers
			// can tell the two apart.
			return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}

		return list;
    
	}

	/**
	 * Permite obtener una lista de objetos catalogofallas.
	 * @param cb Objeto para agregar cláusula where al query, por defecto esta en null.
	 * @return List<Catalogofallas> Lista de objetos de la clase Catalogofallas.
	 */
	
	public List<Catalogofallas> findBy(CriteriaBuilder cb) {
		
		this.lastQuery = "";
		
		Catalogofallas o = null;
		List<Catalogofallas> list = new ArrayList<Catalogofallas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =this.persistencia.connect(server);

        try {

			if(cb == null){
				
				ps =conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria());
            }else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
							ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery =FIND_BY_BASE + cb.getPreparedCriteria();

				}
			}else{
				this.lastQuery =FIND_BY_BASE;

			}
			rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }

            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			// Same contract: null on SQL error, an empty list when no rows match.
			return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}

		return list;
  }

	/**
	 * Permite obtener una lista de catalogofallass.
	 * @return List<Catalogofallas> Lista de objectos de la clase Catalogofallas.
	 */

  	public List<Catalogofallas> findAll(){
  		// With null criteria, every row of siat.catalogofallas is returned with no WHERE clause.
  		return findBy(null);
  	}

	/**
	 * Permite obtener un objeto Catalogofallas, a partir de un ResultSet.
	 * @param rs ResultSet donde se accede a los datos devueltos por el query.
	 * @return Catalogofallas  Objeto de la clase Catalogofallas.
	 */
  
  	public Catalogofallas getEntityFromRS(ResultSet rs) throws SQLException{

        Catalogofallas o = null;
        // A null ResultSet gives null instead of an empty entity.
        if(rs != null){
			o = new Catalogofallas();
			
			o.setIdfalla(rs.getInt("idfalla"));
			o.setFalla(rs.getString("falla"));
			o.setGrupo(rs.getString("grupo"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));

			return o;
        }

        return null;
    }
    
	/**
	 * Permite obtener un mapModel, a partir de un ResultSet y un índice.
	 * @param rs ResultSet donde se accede a los datos devueltos por el query.
	 * @param index Indice de la posición de la columna del ResultSet.
	 * @param join Iterator de Join's usados para saber que clase dao se va a utilizar, es importante que se este accesando
	 * los Join's en el mismo orden de las columnas desde el ResultSet.
	 * @param actual puntero hacia el join actual
	 * @return ModelMap  Objetos obtenidos a partir de la consulta encapsulados en un ModelMap.
	 */
  	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
  		  		ModelMap mc	 = null;
  		Catalogofallas o = null;

        if(rs != null && join != null){
        	String alias = null;
        	// A non-null actual is the join already taken by the caller. Otherwise the next join
        	// is taken from the iterator, so the iterator must hold the joins in the same order as
        	// the query's columns.
        	if(actual != null){
        		alias = actual.getAlias();	        		
        	}else if(join.hasNext()){
        		Join j = join.next();
        		alias = j.getAlias();
        	}
			
				o = new Catalogofallas();
				
				// Columns are read by alias-qualified name, so the alias must match the one used
				// for this table in the JoinBuilder query.
				o.setIdfalla(rs.getInt(alias + ".idfalla"));
				index++;
				o.setFalla(rs.getString(alias + ".falla"));
				index++;
				o.setGrupo(rs.getString(alias + ".grupo"));
				index++;
				o.setEstatus(rs.getInt(alias + ".estatus"));
				index++;
				o.setFechaalta(rs.getDate(alias + ".fechaalta"));
				index++;
				o.setHoraalta(rs.getTime(alias + ".horaalta"));
				index++;
				o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
				// index has now advanced by seven, one per column, and is passed to the next
				// join's dao as its starting position.
				index++;
				
				
				if(join.hasNext()){
        		Join j = join.next();
        		if(j.getDao() == null){
        			throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        		}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				// The rest of the chain is built first by the next dao. This model is then added
				// under its alias to the map that chain returns.
				mc = dao.getMapFromRS(rs, index, join, j);
        	}else{
        		// The last join in the chain creates the map that every earlier dao adds its model
        		// to.
        		mc = new ModelMap(new HashMap<String,Object>());
        	}
				mc.addModel(alias, o); 
			

        }
  		
  		return mc;
  	}
    
    	/**
	 * Permite obtener el número de registros que devuelve el query de conteo.
	 * @return Número de registros, o -1 si ocurre un error.
	 */

  	public int getCount(CriteriaBuilder cb, String base){
  		this.lastQuery = "";
  		PreparedStatement ps = null;
        ResultSet rs = null;

		int rows = 0;
        Connection conn = this.persistencia.connect(server);

        try {
										if(cb == null){
				ps = conn.prepareStatement(base);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(base+ " WHERE "+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(base + cb.getPreparedCriteria());
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
							ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(base + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery =base + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery =base;
			}
			rs = ps.executeQuery();

            if(rs.next()){
				rows = rs.getInt(1);

            }
			// This is 0 when the query returns no row, and -1 on SQL error.
			return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

	}    
	
	/**
	 * Counts over siat.catalogofallas. The two-argument form takes any base query whose first
	 * column is the count.
	 */
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
	
	public int getCount(){
		return this.getCount(null);
	}

	/**
	 * Permite obtener la fecha y hora actual.
	 * @return Date con la fecha y hora actual.
	 */
	
    	public java.util.Date getCurrentDate() {


		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
		java.util.Date o = null;
        try {
			
			// The time comes from the database server's clock, not the JVM's.
			ps =  conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
			rs = ps.executeQuery();

            if ( rs.next() ) {
                o = rs.getTimestamp(1);
				return o;

            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
	}

	/**
	 * Permite obtener el query necesario para realizar el update.
	 * @return Query con solo los campos modificados, o cadena vacía si no hay cambios.
	 * @throws SQLException
	 */
	
	private String getShortUpdate(Catalogofallas before, Catalogofallas after) throws SQLException{
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.catalogofallas SET ";
				
		// In edit the original row is looked up by the same idfalla, so this branch only runs if
		// the row came back with a different id.
		if(before.getIdfalla() != after.getIdfalla()){
			temp += "idfalla = ?, ";
			lista.add(after.getIdfalla());
		}
		if(!before.getFalla().equals(after.getFalla())){
			temp += "falla = ?, ";
			lista.add(after.getFalla());
		}
		if(!before.getGrupo().equals(after.getGrupo())){
			temp += "grupo = ?, ";
			lista.add(after.getGrupo());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// This branch runs when before has a value and after differs from it, including when after
		// is null.
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}else if( before.getFechaalta() != after.getFechaalta() && ( before.getFechaalta() == null || after.getFechaalta() ==null ) ){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}else if( before.getHoraalta() != after.getHoraalta() && ( before.getHoraalta() == null || after.getHoraalta() ==null ) ){
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		if(before.getIdpersonalalta() != after.getIdpersonalalta()){
			temp += "idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());
		}
		
		// If nothing differs, the text still equals the opening prefix, and the method returns an
		// empty string rather than a query.
		if(!temp.equals("UPDATE siat.catalogofallas SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idfalla = ?";
			lista.add(after.getIdfalla());
			// Example: if only falla and estatus differ, the text becomes "UPDATE
			// siat.catalogofallas SET falla = ?, estatus = ? WHERE idfalla = ?" with three values,
			// after the substring above drops the final ", ".
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		return "";
	}


}
