/*
 * Response body for the brand and news index: the outer object holds one indexDTO, which holds a
 * list of InformationsBean and a list of ProductVoteDtosBean. AgriMainPresenter tests indexDTO for
 * null but then reads both lists without a null test.
 */
package com.belviro.android.agricultural.common.data.dto;

import com.belviro.android.agricultural.common.data.vo.InformationsBean;
import com.belviro.android.agricultural.common.data.vo.ProductVoteDtosBean;

import java.util.List;

/*扶贫 品牌推荐 Activity  页面 列表数据 */
public class IndexBrandPoorDTO {
    /**
     * Null when the reply lacks it; getBrandAndPoor then emits an empty list.
     */
    private IndexDTOBean indexDTO;

    public IndexDTOBean getIndexDTO() {
        return indexDTO;
    }

    public void setIndexDTO(IndexDTOBean indexDTO) {
        this.indexDTO = indexDTO;
    }

    /**
     * Static nested, so instances need no enclosing IndexBrandPoorDTO.
     */
    public static class IndexDTOBean {

        private List<InformationsBean> informations;

        private List<ProductVoteDtosBean> productVoteDtos;

        public List<InformationsBean> getInformations() {
            return informations;
        }

        public void setInformations(List<InformationsBean> informations) {
            this.informations = informations;
        }

        public List<ProductVoteDtosBean> getProductVoteDtos() {
            return productVoteDtos;
        }

        public void setProductVoteDtos(List<ProductVoteDtosBean> productVoteDtos) {
            this.productVoteDtos = productVoteDtos;
        }
    }
}
